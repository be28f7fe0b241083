package crypto.spec;

import java.security.SecureRandom;

/**
 * Interface for objects that accept a SecureRandom.
 */
public interface RandomSeedable
{
    /**
     * Set the random source to use.
     * 
     * @param random the random byte source to use.
     */
    public void setRandom(SecureRandom random);
}
