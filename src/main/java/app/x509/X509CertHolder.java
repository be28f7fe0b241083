/*
 * Builds an authority key identifier from one of four sources: an encoded extension value, a
 * parsed extension, a certificate or a public key. Extension inputs go straight to the parent
 * constructor as a sequence. Certificate and key inputs first pass through static builders, which
 * assemble a new AuthorityKeyIdentifier and hand its ASN.1 sequence up. The builders must be
 * static because they run inside the super call, before the instance exists. Builder failures are
 * rethrown as CertificateParsingException or InvalidKeyException.
 */
package app.x509;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x509.AuthorityKeyIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.X509Extension;
import org.spongycastle.jce.PrincipalUtil;

/**
 * Authority key identifier built from an extension value, a certificate or a public key.
 */
public class X509CertHolder extends AuthorityKeyIdentifier
{

    /**
     * Construct the structure from an encoded extension value.
     *
     * @param certBytes extension value wrapping the encoded structure.
     * @throws IOException
     */
    public X509CertHolder(byte[] certBytes)
            throws IOException
    {
        // parseAsn1 unwraps the bytes. A value whose content is not a sequence fails the cast.
        super((ASN1Sequence)(CertificateExtensions.parseAsn1(certBytes)));
    }

    /**
     * Chooses the key identifier source by certificate version and extension presence. Each result
     * also records the certificate's issuer name and serial number.
     */
    private static ASN1Sequence buildFromCertificate(X509Certificate certificate)
            throws CertificateParsingException
    {
        try
        {
            // Certificates before version 3 cannot carry extensions, so the identifier is derived
            // from the public key info.
            if (certificate.getVersion() != 3)
            {
                // The issuer name and serial number of the given certificate become the authority
                // issuer and serial in the result.
                GeneralName name = new GeneralName(PrincipalUtil.getIssuerX509Principal(certificate));
                SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo.getInstance(certificate.getPublicKey().getEncoded());
                AuthorityKeyIdentifier structure = new AuthorityKeyIdentifier(pubKeyInfo, new GeneralNames(name), certificate.getSerialNumber());

                return (ASN1Sequence)structure.toASN1Primitive();
            }
            //
            // use the certificate's subject key identifier when it has one,
            // otherwise derive the identifier from its public key.
            //
            GeneralName name = new GeneralName(PrincipalUtil.getIssuerX509Principal(certificate));
            // This is null when the certificate has no subject key identifier extension.
            byte[] bytes = certificate.getExtensionValue(Extension.subjectKeyIdentifier.getId());
            if (bytes != null)
            {
                // The unwrapped octet string holds the key identifier bytes, which are reused as
                // they are instead of being derived from the key.
                ASN1OctetString octs = (ASN1OctetString)(CertificateExtensions.parseAsn1(bytes));
                AuthorityKeyIdentifier structure = new AuthorityKeyIdentifier(octs.getOctets(), new GeneralNames(name), certificate.getSerialNumber());

                return (ASN1Sequence)structure.toASN1Primitive();
            }
            // This is reached only for a version 3 certificate without a subject key identifier.
            // It uses the same derivation as the branch for earlier versions.
            SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo.getInstance(certificate.getPublicKey().getEncoded());
            AuthorityKeyIdentifier structure = new AuthorityKeyIdentifier(pubKeyInfo, new GeneralNames(name), certificate.getSerialNumber());

            return (ASN1Sequence)structure.toASN1Primitive();
        }
        catch (Exception e)
        {
            // Any failure, including a bad cast or a key without an encoding, is reported with the
            // text of the original exception.
            throw new CertificateParsingException("Exception extracting certificate details: " + e.toString());
        }
    }

    /**
     * Build the structure from the encoded public key info of the passed in key.
     *
     * @param pubKey public key to derive the identifier from.
     * @throws InvalidKeyException
     */
    private static ASN1Sequence buildFromPublicKey(PublicKey pubKey)
            throws InvalidKeyException
    {
        try
        {
            // Only the key identifier is set. Unlike the certificate path, the result holds no
            // issuer name or serial number.
            SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo.getInstance(pubKey.getEncoded());
            return (ASN1Sequence)((new AuthorityKeyIdentifier(pubKeyInfo)).toASN1Primitive());
        }
        catch (Exception e)
        {
            throw new InvalidKeyException("can't process key: " + e);
        }
    }

    public X509CertHolder(X509Extension cert)
    {
        // The parsed value of the extension must already be a sequence, or the cast fails.
        super((ASN1Sequence)cert.getParsedValue());
    }


    public X509CertHolder(Extension publicKey)
    {
        // Works the same way as the X509Extension constructor, but for the newer Extension type.
        super((ASN1Sequence)publicKey.getParsedValue());
    }

    public X509CertHolder(X509Certificate cert) throws CertificateParsingException
    {
        // Which identifier ends up in the structure depends on the branches in
        // buildFromCertificate.
        super(buildFromCertificate(cert));
    }

    public X509CertHolder(PublicKey publicKey) throws InvalidKeyException
    {
        // The resulting structure holds only a key identifier derived from the key's encoded form.
        super(buildFromPublicKey(publicKey));
    }
}
