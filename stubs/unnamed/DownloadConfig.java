package unnamed;

/**
 * Stand-in for the host program's download settings: the value the download block sets.
 */
public class DownloadConfig {

    public static int autoOutValue;
}
