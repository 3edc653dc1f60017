/*
 * A player that only keeps state, media time, volume and mute, and reports start, stop, end and
 * close to its listeners; it outputs no audio.
 */
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VolumeControl;

/**
 * Stand-in for the device's player (see Manager): it plays nothing, but keeps the states, a media
 * time that runs on the clock while started, a volume level and mute, and tells its listeners
 * "started", "stopped", "endOfMedia" and "closed".
 */
class SilentPlayer implements Player, VolumeControl {

    String type;
    long duration;
    int state = UNREALIZED;
    long mediaTime;
    long startedAt;
    int runs;
    Vector listeners = new Vector();
    int level = 100;
    boolean muted;

    SilentPlayer(String type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    void open() {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    public void realize() {
        open();
        state = Math.max(state, REALIZED);
    }

    public void prefetch() {
        realize();
        state = Math.max(state, PREFETCHED);
    }

    public synchronized void start() {
        prefetch();
        if (state == STARTED) {
            return;
        }
        if (duration != TIME_UNKNOWN && mediaTime >= duration) {
            mediaTime = 0;
        }
        startedAt = System.currentTimeMillis();
        state = STARTED;
        final int run = ++runs;
        tell(PlayerListener.STARTED, new Long(mediaTime));
        System.out.println("Player: " + type + " started");
        if (duration != TIME_UNKNOWN) {
            new Thread() {
                public void run() {
                    runToTheEnd(run);
                }
            }.start();
        }
    }

    /** Ends the media once its time reaches the duration, unless this start was stopped. */
    void runToTheEnd(int run) {
        while (true) {
            synchronized (this) {
                if (state != STARTED || runs != run) {
                    return;
                }
                if (getMediaTime() >= duration) {
                    mediaTime = duration;
                    state = PREFETCHED;
                    break;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        tell(PlayerListener.END_OF_MEDIA, new Long(duration));
    }

    public synchronized void stop() {
        open();
        if (state == STARTED) {
            mediaTime = getMediaTime();
            state = PREFETCHED;
            tell(PlayerListener.STOPPED, new Long(mediaTime));
        }
    }

    public void deallocate() {
        stop();
        state = Math.min(state, REALIZED);
    }

    public void close() {
        if (state != CLOSED) {
            deallocate();
            state = CLOSED;
            tell(PlayerListener.CLOSED, null);
        }
    }

    public synchronized long setMediaTime(long now) {
        open();
        mediaTime = Math.max(0, duration == TIME_UNKNOWN ? now : Math.min(now, duration));
        startedAt = System.currentTimeMillis();
        return mediaTime;
    }

    public synchronized long getMediaTime() {
        if (state != STARTED) {
            return mediaTime;
        }
        long now = mediaTime + (System.currentTimeMillis() - startedAt) * 1000;
        return duration == TIME_UNKNOWN ? now : Math.min(now, duration);
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return type;
    }

    /**
     * The loop count is ignored here, so media plays once. MMAPI's Player instead repeats the
     * media and rejects a count of zero.
     */
    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener l) {
        listeners.addElement(l);
    }

    public void removePlayerListener(PlayerListener l) {
        listeners.removeElement(l);
    }

    void tell(String event, Object data) {
        Object[] all = new Object[listeners.size()];
        listeners.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            ((PlayerListener) all[i]).playerUpdate(this, event, data);
        }
    }

    public Control[] getControls() {
        return new Control[]{this};
    }

    public Control getControl(String name) {
        return name.endsWith("VolumeControl") ? this : null;
    }

    /**
     * Unlike MMAPI's VolumeControl, no VOLUME_CHANGED event reaches the listeners here when mute
     * or level changes.
     */
    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }
}
