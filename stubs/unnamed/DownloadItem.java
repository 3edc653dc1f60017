package unnamed;

/**
 * Stand-in for the host program's download entry: only the fields the add-on reads.
 */
public class DownloadItem {

    public String url;
    public String folder;
    public String fileName;
    public long size;
    /** 1 and 2 are the finished states; 0 is running. */
    public byte status;
}
