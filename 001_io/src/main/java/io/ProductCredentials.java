package io;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A licence as the licence server issues it. Its text is a JSON object
 * {"data": base64 of the licence fields as JSON, "signature": base64 of an SHA256withRSA signature over those bytes};
 * the public key is given as XML: {@code <RSAKeyValue><Modulus>base64</Modulus><Exponent>base64</Exponent></RSAKeyValue>}.
 */
public class ProductCredentials {
    public int ProductId;
    public String Key;
    public String Customer;
    /** ISO-8601 instant, e.g. 2030-12-31T00:00:00Z; none for a perpetual licence. */
    public String Expires;
    public boolean Trial;
    public boolean Perpetual;
    /** Enabled for the plug-in of the SoapUI/ReadyAPI tool. */
    public boolean ReadyApi;
    /** The signed licence fields as issued. */
    public transient byte[] Data;

    /** The licence the text holds when its signature verifies against the key, else null. */
    public static ProductCredentials parse(String publicKeyXml, String licenseText) {
        try {
            JsonObject envelope = JsonParser.parseString(licenseText).getAsJsonObject();
            byte[] data = Base64.getMimeDecoder().decode(envelope.get("data").getAsString());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(readKey(publicKeyXml));
            signature.update(data);
            if (!signature.verify(Base64.getMimeDecoder().decode(envelope.get("signature").getAsString()))) {
                return null;
            }
            ProductCredentials credentials = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ProductCredentials.class);
            credentials.Data = data;
            return credentials;
        } catch (Exception e) {
            return null;
        }
    }

    private static PublicKey readKey(String publicKeyXml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        Document key = builder.parse(new InputSource(new StringReader(publicKeyXml)));
        BigInteger modulus = new BigInteger(1, Base64.getMimeDecoder().decode(key.getElementsByTagName("Modulus").item(0).getTextContent().trim()));
        BigInteger exponent = new BigInteger(1, Base64.getMimeDecoder().decode(key.getElementsByTagName("Exponent").item(0).getTextContent().trim()));
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }
}
