package crypto.spec;

import org.spongycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

/**
 * Describes a curve by its parameters, name, object identifier and description, each returned by
 * its own getter.
 */
public interface CurveDescriptor
{
    /**
     * Return the parameters relevant to this parameter spec.
     *
     * @return a GOST3410PublicKeyParameterSetSpec holding the EC parameters.
     */
    public GOST3410PublicKeyParameterSetSpec getCurveParams();

    /**
     * Return the name of this curve
     *
     * @return the name of the curve
     */
    public String getCurveName();

    /**
     * Return the oid of this curve
     *
     * @return The oid
     */
    public String getCurveOid();

    /**
     * Return the description
     *
     * @return The description of the curve
     */
    public String getCurveDescription();
}
