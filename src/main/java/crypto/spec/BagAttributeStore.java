/*
 * Declares storage of ASN.1 attribute values keyed by object identifier, with lookup by identifier
 * and enumeration of the stored identifiers.
 */
package crypto.spec;

import java.util.Enumeration;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface BagAttributeStore
{
    public org.spongycastle.asn1.ASN1Encodable getBagAttribute(ASN1ObjectIdentifier oid);

    public Enumeration getBagAttributeKeys();

    public void setBagAttribute(ASN1ObjectIdentifier oid, org.spongycastle.asn1.ASN1Encodable attribute);
}
