package pdf417;

/**
 * <p>PDF417 barcodes can encode Macro Blocks, to facilitate transmission of long messages
 * in a sequence of separate barcodes.</p>
 *
 * <p>This class holds the data decoded from a Macro PDF417 Control Block, which appears in
 * a sequence of barcode symbols, and can be used to reassemble the entire message once all
 * of the symbols in the sequence are scanned.</p>
 *
 */
public final class Pdf417ResultMetadata {

  /**
   * Defaults to 0, so an unset index looks the same as index 0.
   */
  private int segmentIndex;
  /**
   * Null until set, like sender, addressee and fileName.
   */
  private String fileId;
  private int[] optionalData;
  private boolean lastSegment;
  /**
   * -1 marks "not set". The same convention applies to fileSize, checksum and timestamp.
   */
  private int segmentCount = -1;
  private String sender;
  private String addressee;
  private String fileName;
  private long fileSize = -1;
  private int checksum = -1;
  private long timestamp = -1;

  public int getSegmentIndex() {
    return segmentIndex;
  }

  public void setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
  }

  public String getFileId() {
    return fileId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  @Deprecated
  public int[] getOptionalData() {
    // Returns the stored array itself, so changes by the caller are seen here.
    return optionalData;
  }

  @Deprecated
  public void setOptionalData(int[] optionalData) {
    // Keeps the given array reference, so the caller and this object share it.
    this.optionalData = optionalData;
  }

  public boolean isLastSegment() {
    return lastSegment;
  }

  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }

  public int getSegmentCount() {
    return segmentCount;
  }

  public void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
  }

  public String getSender() {
    return sender;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public String getAddressee() {
    return addressee;
  }

  public void setAddressee(String addressee) {
    this.addressee = addressee;
  }

   public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public int getChecksum() {
    return checksum;
  }

  public void setChecksum(int checksum) {
    this.checksum = checksum;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
