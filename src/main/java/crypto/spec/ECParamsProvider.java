package crypto.spec;

/**
 * Parameter provider interface for EC key parameters.
 */
public interface ECParamsProvider
{
    /**
     * Return the parameters relevant to this parameter spec.
     * 
     * @return a CurveDescriptor holding the EC parameters.
     */
    public CurveDescriptor getParameters();
}
