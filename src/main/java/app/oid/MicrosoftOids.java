/*
 * Declares ASN.1 object identifiers as interface constants, which are implicitly public, static
 * and final. Each branch appends its dotted suffix to the base arc, so oid21Dot1 is
 * 1.3.6.1.4.1.311.21.1.
 */
package app.oid;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface MicrosoftOids {
    /**
     * iso.org (1) identified-organization (3) dod (6) internet (1) private
     * (4) enterprises (1) microsoft (311)
     */
    ASN1ObjectIdentifier microsoftBaseOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.311");

    ASN1ObjectIdentifier oid20Dot2 = microsoftBaseOid.branch("20.2");

    ASN1ObjectIdentifier oid21Dot1 = microsoftBaseOid.branch("21.1");
    ASN1ObjectIdentifier oid21Dot2 = microsoftBaseOid.branch("21.2");
    ASN1ObjectIdentifier oid21Dot4 = microsoftBaseOid.branch("21.4");
    ASN1ObjectIdentifier oid21Dot7 = microsoftBaseOid.branch("21.7");
    ASN1ObjectIdentifier oid21Dot10 = microsoftBaseOid.branch("21.10");
}
