/*
 * Reads issuer and subject alternative names from an X.509 certificate. The public getters fetch
 * the raw extension value, parseAsn1 unwraps its outer octet string, and parseAlternativeNames
 * turns each GeneralName into a two-element list of tag number and decoded value. The result is an
 * unmodifiable collection, which is empty when the extension is absent. Any decoding failure
 * reaches the caller as CertificateParsingException.
 */
package app.x509;

import org.spongycastle.asn1.x500.X500Name;

import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.X509Extension;
import org.spongycastle.asn1.ASN1String;
import org.spongycastle.util.Integers;

public class CertificateExtensions
{
    public static ASN1Primitive parseAsn1(byte[] extensionValue) throws IOException
    {
        // A certificate's extension value is DER wrapped in an OCTET STRING. The first parse
        // yields that wrapper, and the second parses its contents. Input that is not an octet
        // string fails the cast.
        ASN1Primitive ecp = ASN1Primitive.fromByteArray(extensionValue);

        return ASN1Primitive.fromByteArray(((ASN1OctetString)ecp).getOctets());
    }

    private static Collection parseAlternativeNames(byte[] extensionValue)
        throws CertificateParsingException
    {
        if (extensionValue == null)
        {
            // A missing extension gives an empty result rather than an error.
            return Collections.EMPTY_LIST;
        }
        try
        {
            Collection temp = new ArrayList();
            Enumeration it = ASN1Sequence.getInstance(parseAsn1(extensionValue)).getObjects();
            while (it.hasMoreElements())
            {
                GeneralName genName = GeneralName.getInstance(it.nextElement());
                 List list = new ArrayList();
                 // The tag number comes first, so a DNS name entry with tag 2 becomes a list
                 // holding 2 and the name text.
                 list.add(Integers.valueOf(genName.getTagNo()));
                 switch (genName.getTagNo())
                 {
                   // Other names, X.400 addresses and EDI party names have no simple text form, so
                   // they are kept as ASN.1 objects.
                   case 0:
                   case 3:
                   case 5:
                     list.add(genName.getName().toASN1Primitive());
                     break;
                   // Email addresses, DNS names and URIs are string types and are returned as
                   // text.
                   case 1:
                   case 2:
                   case 6:
                     list.add(((ASN1String)genName.getName()).getString());
                     break;
                   // Directory names are rendered as X500Name text.
                   case 4:
                     list.add(X500Name.getInstance(genName.getName()).toString());
                     break;
                   // IP addresses stay as raw octets: 4 bytes for IPv4 and 16 for IPv6.
                   case 7:
                     list.add(ASN1OctetString.getInstance(genName.getName()).getOctets());
                     break;
                   // Registered IDs become dotted object identifier strings.
                   case 8:
                     list.add(ASN1ObjectIdentifier.getInstance(genName.getName()).getId());
                     break;
                   default:
                     // This is thrown inside the try, so it also reaches the caller as
                     // CertificateParsingException.
                     throw new IOException("Bad tag number: " + genName.getTagNo());
                 }
                 temp.add(list);
            }

            return Collections.unmodifiableCollection(temp);
        }
        catch (Exception e)
        {
            // Only the message of the original exception is carried over.
            throw new CertificateParsingException(e.getMessage());
        }
    }

    public static Collection getIssuerAlternativeNames(X509Certificate cert)
            throws CertificateParsingException
    {
        // getExtensionValue returns null when the certificate lacks this extension, and that gives
        // an empty collection.
        return parseAlternativeNames(cert.getExtensionValue(X509Extension.issuerAlternativeName.getId()));
    }

    public static Collection getSubjectAlternativeNames(X509Certificate cert)
            throws CertificateParsingException
    {
        return parseAlternativeNames(cert.getExtensionValue(X509Extension.subjectAlternativeName.getId()));
    }
}
