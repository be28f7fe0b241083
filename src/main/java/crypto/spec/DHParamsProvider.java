package crypto.spec;

import javax.crypto.interfaces.DHKey;

import org.spongycastle.jce.spec.ElGamalParameterSpec;

/**
 * DH key exposing its parameter spec.
 */
public interface DHParamsProvider
    extends DHKey
{
    /**
     * Return the parameters relevant to this parameter spec.
     *
     * @return an ElGamalParameterSpec holding the DH parameters.
     */
    public ElGamalParameterSpec getParameters();
}
