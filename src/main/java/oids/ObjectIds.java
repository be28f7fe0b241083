/*
 * Defines ASN.1 object identifiers as interface constants built by appending arcs with branch, so
 * signatureOid becomes 1.0.10118.3.0.49 and keyWrapOid becomes 1.0.18033.2.2.4.
 */
package oids;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIds {

    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.0.10118");
    ASN1ObjectIdentifier algorithmOid = rootOid.branch("3.0");
    ASN1ObjectIdentifier signatureOid = algorithmOid.branch("49");
    ASN1ObjectIdentifier digestOid = algorithmOid.branch("50");
    ASN1ObjectIdentifier encryptionOid = algorithmOid.branch("55");

    ASN1ObjectIdentifier extensionOid = new ASN1ObjectIdentifier("1.0.18033.2");
    ASN1ObjectIdentifier keyAgreementOid = extensionOid.branch("1.2");
    ASN1ObjectIdentifier keyWrapOid = extensionOid.branch("2.4");

}
