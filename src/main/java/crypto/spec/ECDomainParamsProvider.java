package crypto.spec;

/**
 * Interface for objects exposing a parameter spec.
 */
public interface ECDomainParamsProvider
{
    /**
     * Return the parameters relevant to this spec.
     * 
     * @return an ECParameterSpec holding the set parameters.
     */
    public org.spongycastle.jce.spec.ECParameterSpec getParameters();
}
