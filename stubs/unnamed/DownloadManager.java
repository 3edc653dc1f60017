package unnamed;

import java.util.Vector;

/**
 * Stand-in for the host program's download manager: its list of downloads, and status and restart.
 */
public class DownloadManager {

    public static Vector downloads = new Vector();
    static DownloadManager manager;

    public static DownloadManager getInstance() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public void setStatus(DownloadItem item, byte status) {
        item.status = status;
    }

    public void restart(DownloadItem item) {
        item.status = 0;
        System.out.println("DownloadManager: restarts " + item.fileName);
    }
}
