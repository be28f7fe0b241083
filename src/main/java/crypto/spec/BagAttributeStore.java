package crypto.spec;

import java.util.Enumeration;

import org.spongycastle.asn1.p_2;

/**
 * Stores bag attributes keyed by object identifier, with enumeration of the keys.
 */
public interface BagAttributeStore
{
    public org.spongycastle.asn1.f_2 getBagAttribute(p_2 oid);

    public Enumeration getBagAttributeKeys();

    public void setBagAttribute(p_2 oid, org.spongycastle.asn1.f_2 attribute);
}
