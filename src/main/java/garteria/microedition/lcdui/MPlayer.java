/*
 * Plays the audio files found in one device folder through the MMAPI and file connections. start
 * takes a file path, lists that folder's files with known extensions into musicas, picks the
 * starting index and loads it. CarregarMusica builds a realized, prefetched Player, and
 * fecharPlayer stops and drops it. Track changes wrap around the list, and the end of a track
 * advances to the next one. fechado, pausado and vazio record whether the player is closed, paused
 * and whether the playlist is empty, and the panel reads them.
 */
package garteria.microedition.lcdui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import unnamed.Console;

public class MPlayer implements PlayerListener {

    Player player;
    Vector musicas;
    FileConnection fileConnection;
    String path;
    /**
     * Names are lower-cased before comparison, so "SONG.MP3" matches.
     */
    String[] types = {".mp3", ".aac", ".m4a", ".wma"};
    VolumeControl volume;
    public int vol;
    public int musicaAtual;
    public boolean fechado;
    public boolean pausado;
    public boolean vazio;
    public String duracao = "Error";

    public void start(String str) {
        // path keeps its trailing slash: "e:/Music/a.mp3" gives path "e:/Music/" and name "a.mp3".
        // A path with no slash gives an empty path.
        path = str.substring(0, str.lastIndexOf('/') + 1);
        str = str.substring(path.length());
        // If the chosen file isn't audio, playback starts at index 0.
        if (!getType(str)) {
            str = null;
        }
        if (!musicas.isEmpty()) {
            musicas.removeAllElements();
        }
        NovaLista();
        vazio = true;
        if (musicas.isEmpty()) {
            Console.getInstance().showMessage("No Song Found");
            return;
        }
        vazio = false;
        if (str != null) {
            musicaAtual = musicas.indexOf(str);
        } else {
            musicaAtual = 0;
        }
        CarregarMusica();

    }

    public void CarregarMusica() {
        if (player != null) {
            fecharPlayer();
        }
        try {
            String url = "file:///" + path + musicas.elementAt(musicaAtual);
            fileConnection = (FileConnection) Connector.open(url);
            if (!fileConnection.exists()) {
                fileConnection.close();
                musicas.removeElementAt(musicaAtual);
                // The next track now stands at this index, and proximaMusica steps forward.
                musicaAtual--;
                proximaMusica();
                return;
            }
            player = Manager.createPlayer(url);
            player.realize();
            player.prefetch();
            player.addPlayerListener(this);
            // Kept so that volume changes need no fresh lookup.
            volume = (VolumeControl) player.getControl("VolumeControl");
            volume.setLevel(vol);
            getTempoTotal();
            fechado = false;
            fileConnection.close();
            fileConnection = null;
        } catch (Exception e) {
            Console.getInstance().showMessage(e.toString());
            fechado = true;
            try {
                fileConnection.close();
            } catch (Exception x) {
            }
        }
    }

    public void fecharPlayer() {
        pausado = false;
        fechado = true;
        if (player != null) {
            try {
                player.stop();
                player.close();
            } catch (Exception e) {
            }
            player = null;
        }
    }

    /**
     * Songs keep the order that fc.list returns. A failure leaves whatever was collected before
     * it.
     */
    protected void NovaLista() {
        try {
            FileConnection fc = (FileConnection) Connector.open("file:///" + path);
            Enumeration enumeration = fc.list();
            while (enumeration.hasMoreElements()) {
                String name = (String) enumeration.nextElement();
                if (getType(name)) {
                    musicas.addElement(name);
                }
            }
            fc.close();
        } catch (Exception e) {
        }
    }

    public void iniciar() {
        pausado = false;
        try {
            player.start();
        } catch (Exception e) {
        }
    }

    public void pausar() {
        // pausado tells the panel's FIRE key to resume through iniciar.
        pausado = true;
        try {
            player.stop();
            player.setMediaTime(player.getMediaTime());
        } catch (Exception e) {
        }
    }

    /**
     * Returns the last index, not the count: 3 songs give 2, and an empty list gives -1.
     */
    public int getMusicas() {
        return musicas.size() - 1;
    }

    /**
     * Wraps from the last index to 0, then loads and starts the song.
     */
    public void proximaMusica() {
        if (!fechado) {
            fecharPlayer();
        }
        musicaAtual++;
        if (musicaAtual > getMusicas()) {
            musicaAtual = 0;
        }
        CarregarMusica();
        iniciar();
    }

    /**
     * Wraps from index 0 to the last index.
     */
    public void voltarMusica() {
        if (!fechado) {
            fecharPlayer();
        }
        musicaAtual--;
        if (musicaAtual < 0) {
            musicaAtual = getMusicas();
        }
        CarregarMusica();
        iniciar();
    }

    public String getTempo() {
        if (player == null) {
            return "00:00";
        }
        StringBuffer buffer = new StringBuffer();
        // Media time is in microseconds. For example, 125,000,000 gives 125 s, so "02:05". Minutes
        // are not capped, so 61 minutes shows as "61:..".
        int time = (int) (player.getMediaTime() / 1000 / 1000);
        int m = time / 60;
        int s = time % 60;
        if (m < 10) {
            buffer.append(0);
        }
        buffer.append(m);
        buffer.append(":");
        if (s < 10) {
            buffer.append(0);
        }
        buffer.append(s);
        return buffer.toString();
    }

    public void getTempoTotal() {
        if (player == null) {
            duracao = "00:00";
        }
        StringBuffer buffer = new StringBuffer();
        // An unknown duration (-1) divides to 0 and shows "00:00".
        int time = (int) (player.getDuration() / 1000 / 1000);
        int m = time / 60;
        int s = time % 60;
        if (m < 10) {
            buffer.append(0);
        }
        buffer.append(m);
        buffer.append(":");
        if (s < 10) {
            buffer.append(0);
        }
        buffer.append(s);
        duracao = buffer.toString();
    }

    public void mais() {
        try {
            // Seeks forward by 500,000 microseconds (half a second), but only if the new time is
            // still before the end.
            long m = player.getMediaTime() + 500000;
            if (m < player.getDuration()) {
                player.setMediaTime(m);
            }
        } catch (Exception e) {
        }
    }

    public void menos() {
        try {
            // Seeks back by half a second, but not below 0.
            long m = player.getMediaTime() - 500000;
            if (m >= 0) {
                player.setMediaTime(m);
            }
        } catch (Exception e) {
        }
    }

    public void volumeMais() {
        if (player == null) {
            return;
        }
        // Moves in steps of 10 and wraps: 100 goes to 110, which becomes 0.
        vol = vol + 10;
        if (vol > 100) {
            vol = 0;
        }
        try {
            volume.setLevel(vol);
        } catch (Exception e) {
        }
    }

    public void volumeMenos() {
        if (player == null) {
            return;
        }
        // 0 goes to -10, which wraps to 100.
        vol = vol - 10;
        if (vol < 0) {
            vol = 100;
        }
        try {
            volume.setLevel(vol);
        } catch (Exception e) {
        }
    }

    public void playerUpdate(Player player, String event,
            Object eventData) {
        if (event.equals(PlayerListener.END_OF_MEDIA)) {
            proximaMusica();
            iniciar();
        }
    }

    /**
     * Reads player rather than the fechado flag.
     */
    public boolean isFechado() {
        return player == null;
    }

    protected boolean getType(String name) {
        if (name == null) {
            return false;
        }

        for (int i = 0; i < types.length; i++) {
            if (name.toLowerCase().endsWith(types[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at full volume, paused, and with an empty playlist.
     */
    public MPlayer() {
        vol = 100;
        path = "";
        musicas = new Vector();
        pausado = true;
        vazio = true;
    }
}
