/*
 * Holds a license's customer, product key, expiry, perpetual and trial flags and key bytes, and
 * converts it to and from JSON through one shared Gson instance that handles Instant fields with
 * InstantTypeAdapter. A License is built either from JSON or from a LicenseData, whose expiration
 * date is required. isExpired combines the perpetual flag and the expiration date to decide
 * validity.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.time.Instant;
import java.util.Objects;

public class License implements Serializable {
  /**
   * The SerializedName values fix the JSON keys, so renaming fields keeps the format but changing
   * these strings breaks existing JSON.
   */
  @SerializedName("customer_name")
  private String customerName;

  @SerializedName("key")
  private String productKey;

  @SerializedName("expiration_date")
  private Instant expirationDate;

  @SerializedName("perpetual")
  private boolean perpetual;

  @SerializedName("trial")
  private boolean trial;

  /**
   * Gson writes this byte array as a JSON array of numbers.
   */
  @SerializedName("license_key")
  private byte[] licenseKey;

  /**
   * Must stay declared above EXPIRATION_MESSAGE: static fields initialize in textual order, and
   * unmask reads MASK, which would still be null otherwise.
   */
  private static final int[] MASK = {59, 34, 123, 15, 1, 61, 26};

  private static final String EXPIRATION_MESSAGE = unmask("");

  private static final Gson gson = createGson();

  /** Undoes the per-character XOR mask of an embedded string. */
  private static String unmask(String value) {
    char[] chars = value.toCharArray();
    int i = 0;
    // Without this guard the do-while would touch chars[0] of an empty array and throw.
    if (chars.length > 0)
    do {
      chars[i] = (char) (chars[i] ^ (82 ^ MASK[i % 7]));
    } while (++i < chars.length);
    return new String(chars).intern();
  }

  public static Gson createGson() {
    GsonBuilder builder = new GsonBuilder();
    // Without this adapter, Instant fields would not be written as ISO-8601 strings or read back
    // through Instant.parse.
    builder.registerTypeAdapter(Instant.class, new InstantTypeAdapter(null));
    return builder.create();
  }

  public static License fromLicenseData(io.nordanix.LicenseData data) {
    License license = new License();
    license.setCustomerName(data.getCustomerName());
    // A missing expiration date fails fast with a NullPointerException carrying
    // EXPIRATION_MESSAGE.
    license.setExpirationDate(
        Objects.requireNonNull(data.getExpirationDate(), EXPIRATION_MESSAGE).toInstant());
    license.setTrial(data.isTrial());
    license.setPerpetual(data.isPerpetual());
    license.setLicenseKey(data.getLicenseKey());
    license.setProductKey(data.getProductKey());
    return license;
  }

  public static License fromJson(String json) {
    return gson.fromJson(json, License.class);
  }

  public String toJson() {
    return gson.toJson(this);
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getProductKey() {
    return productKey;
  }

  public void setProductKey(String productKey) {
    this.productKey = productKey;
  }

  public boolean isExpired() {
    // Perpetual licenses never expire, whatever their date.
    if (isPerpetual()) {
      return false;
    }
    // A non-perpetual license without a date counts as expired.
    if (expirationDate == null) {
      return true;
    }
    // Strictly before now, so a date equal to the current instant is not yet expired.
    return expirationDate.isBefore(Instant.now());
  }

  public Instant getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(Instant expirationDate) {
    this.expirationDate = expirationDate;
  }

  public boolean isPerpetual() {
    return perpetual;
  }

  public void setPerpetual(boolean perpetual) {
    this.perpetual = perpetual;
  }

  public boolean isTrial() {
    return trial;
  }

  public void setTrial(boolean trial) {
    this.trial = trial;
  }

  public byte[] getLicenseKey() {
    return licenseKey;
  }

  public void setLicenseKey(byte[] licenseKey) {
    this.licenseKey = licenseKey;
  }
}
