/*
 * Builds a fixed tree of ASN.1 object identifiers, each constant made by appending arcs to its
 * parent with branch; for example itemOne resolves to 0.4.0.127.0.7.1.1.4.1.1.
 */
package app.asn1;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers
{
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("0.4.0.127.0.7");
    ASN1ObjectIdentifier firstLevelOid = rootOid.branch("1.1");
    ASN1ObjectIdentifier secondLevelOid = firstLevelOid.branch("4.1");
    ASN1ObjectIdentifier itemOne = secondLevelOid.branch("1");
    ASN1ObjectIdentifier itemTwo = secondLevelOid.branch("2");
    ASN1ObjectIdentifier itemThree = secondLevelOid.branch("3");
    ASN1ObjectIdentifier itemFour = secondLevelOid.branch("4");
    ASN1ObjectIdentifier itemFive = secondLevelOid.branch("5");
    ASN1ObjectIdentifier itemSix = secondLevelOid.branch("6");
}
