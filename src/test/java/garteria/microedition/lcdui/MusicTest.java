/*
 * Builds a Music folder holding three short MP3 files and a text file, plus a folder whose only
 * file is text, then runs Job13 in the emulator. Job13 opens the second song, steps through the
 * list with wrap-around, changes the volume, pauses and resumes, and seeks near the end so
 * playback moves to the next song by itself. It then hides and shows the panel with key 42 and
 * expects an alert for the folder without songs.
 */
package garteria.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

import garteria.microedition.midlet.Menu;
import harness.Body;
import harness.Emu;
import unnamed.HostScreen;

public class MusicTest {

    @Test
    public void panelTracksVolumePauseEndAndNoSongs() throws Throwable {
        File music = new File(Emu.ROOT, "Music");
        music.mkdirs();
        new File(Emu.ROOT, "Empty").mkdirs();
        new FileOutputStream(new File(Emu.ROOT, "Empty/x.txt")).close();
        new FileOutputStream(new File(music, "notes.txt")).close();
        String[] names = {"a.mp3", "b.mp3", "c.mp3"};
        for (int i = 0; i < names.length; i++) {
            // 100 silent MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz: 417 bytes, 26 ms each
            FileOutputStream out = new FileOutputStream(new File(music, names[i]));
            for (int f = 0; f < 100; f++) {
                // Only the first three bytes of each frame are set; the rest stay zero.
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x90;
                out.write(frame);
            }
            out.close();
        }
        Vector songs = new Vector();
        String[] listed = music.list();
        // The directory listing, filtered to .mp3, gives the order the player sees, so the second
        // name comes from it instead of being assumed.
        for (int i = 0; i < listed.length; i++) {
            if (listed[i].endsWith(".mp3")) {
                songs.addElement(listed[i]);
            }
        }
        System.setProperty("second", (String) songs.elementAt(1));
        Emu.run(Job13.class.getName());
    }

    public static class Job13 extends Body {
        MPainel panel;

        public void run() {
            Menu.started();
            HostScreen host = (HostScreen) await(HostScreen.class);
            panel = Canvak.MP;
            MPlayer mp = panel.mp;
            Action.music("E:/Music/" + System.getProperty("second"));
            slid(true);
            // Index 1 is the chosen song; getMusicas reports 2 with three MP3 files, and indices 0
            // to 2 are all reached below.
            assertEquals(1, mp.musicaAtual);
            assertEquals(2, mp.getMusicas());
            // getDuration is in microseconds: 100 frames of about 26.12 ms give 2612 ms.
            assertEquals(2612, mp.player.getDuration() / 1000);

            int right = host.getKeyCode(Canvas.RIGHT);
            int left = host.getKeyCode(Canvas.LEFT);
            // From index 1, two RIGHT presses go to 2 and then wrap to 0; LEFT from 0 wraps back
            // to 2.
            host.keyPressed(right);
            host.keyPressed(right);
            assertEquals(0, mp.musicaAtual);
            host.keyPressed(left);
            assertEquals(2, mp.musicaAtual);
            host.keyPressed(left);
            assertEquals(1, mp.musicaAtual);
            assertEquals(Player.STARTED, mp.player.getState());

            host.keyPressed(host.getKeyCode(Canvas.UP));
            assertEquals(0, mp.vol);
            host.keyPressed(host.getKeyCode(Canvas.DOWN));
            host.keyPressed(host.getKeyCode(Canvas.DOWN));
            assertEquals(90, ((VolumeControl) mp.player.getControl("VolumeControl")).getLevel());

            int fire = host.getKeyCode(Canvas.FIRE);
            // FIRE toggles pause. A paused player sits in PREFETCHED, the state Player.stop leaves
            // a started player in.
            host.keyPressed(fire);
            assertTrue(mp.pausado);
            assertEquals(Player.PREFETCHED, mp.player.getState());
            host.keyPressed(fire);
            assertEquals(Player.STARTED, mp.player.getState());

            try {
                // Seeking to 100 ms (100000 µs) before the end makes the end-of-media event arrive
                // quickly.
                mp.player.setMediaTime(mp.player.getDuration() - 100000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The listener steps musicaAtual before it loads and starts the next player.
            Player next = null;
            // Polls up to 100 times at 50 ms, about 5 s, until the index has left 1 and the new
            // player is STARTED.
            for (int i = 0; i < 100 && (mp.musicaAtual == 1 || (next = mp.player) == null || next.getState() != Player.STARTED); i++) {
                pause(50);
            }
            assertEquals(2, mp.musicaAtual);
            assertEquals(Player.STARTED, next.getState());

            // Key 42 hides the panel on press and shows it again on repeat; slid waits until the
            // panel stops moving.
            host.keyPressed(42);
            slid(false);
            host.keyRepeated(42);
            slid(true);

            // A folder with no MP3 gives the alert instead of a player.
            Action.music("E:/Empty/");
            assertEquals("No Song Found", ((Alert) await(Alert.class)).getString());
        }

        void slid(boolean shown) {
            // Waits about 5 s at most while the panel is still moving or not yet in the wanted
            // state, then asserts both.
            for (int i = 0; i < 100 && (panel.progresso || panel.Painel != shown); i++) {
                pause(50);
            }
            assertEquals(shown, panel.Painel);
            assertFalse(panel.progresso);
        }
    }
}
