/*
 * Music-player overlay that slides down from the top of the canvas and controls an MPlayer.
 * Holding the hotkey in Other.S[2] (keyRepeated) opens it, and pressing the hotkey while it is
 * open closes it. Each open or close starts a repaint loop (run) and a ThreadPainel that steps
 * posPainel. Painel tells whether the panel is shown, and progresso blocks a second animation
 * while one is running. While the panel is open, game-action keys change volume, track and pause
 * state, and all keys are consumed.
 */
package garteria.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garteria.microedition.midlet.Other;

public class MPainel implements Runnable {

    Canvas cvas;
    MPlayer mp;
    boolean Painel;
    int width;
    int height;
    int pressX, releaseX;
    int pressY, releaseY;
    public int posPainel;
    public Image img;
    public boolean progresso;
    Font font;

    /**
     * The image is drawn at y = posPainel - height. A posPainel of 0 hides it above the screen,
     * and posPainel equal to the height shows it fully.
     */
    public void paint(Graphics g) {
        g.drawImage(img(), 0, -img.getHeight() + posPainel, 0);
    }

    /**
     * Rebuilt on every paint. Five nested rectangles form a 5-pixel border. The track label is
     * 1-based over the song count because getMusicas returns the last index, so the first of three
     * songs shows "L:1/3".
     */
    public Image img() {
        Graphics g = img.getGraphics();
        int w = img.getWidth();
        int h = img.getHeight();
        g.fillRect(0, 0, w, h);
        g.setColor(0xff0000);

        for (int i = 0; i < 5; i++) {
            g.drawRect(i, i, w - i * 2, h - i * 2);
        }
        g.setColor(0x00ff00);
        String to = "T:" + mp.getTempo() + "/" + mp.duracao;
        String lt = "L:" + (mp.musicaAtual + 1) + "/" + (mp.getMusicas() + 1);
        String vl = "V:" + mp.vol;
        g.drawString(to, w - font.stringWidth(to) - 5, 5, Graphics.TOP | Graphics.LEFT);
        // Left-anchored at w/2 minus the full text width, so the text ends at the horizontal
        // center.
        g.drawString(lt, w / 2 - font.stringWidth(lt), 5, Graphics.TOP | Graphics.LEFT);
        g.drawString(vl, 5, 5, Graphics.TOP | Graphics.LEFT);
        return img;
    }

    protected void criarImagem() {
        try {
            // Height is 1.5 font heights using integer math, so a 16-pixel font gives 24.
            img = Image.createImage(width, (font.getHeight() / 2) * 3);
        } catch (Exception e) {
        }
    }

    public void run() {
        // Repaints every 60 ms for as long as the panel stays shown.
        while (Painel) {
            cvas.repaint();
            try {
                Thread.sleep(60);
            } catch (Exception e) {
            }
        }
    }

    public boolean keyPressed(int keyCode) {
        // Closing keeps Painel true until ThreadPainel reaches 0, so the same press still goes
        // through the game-action switch below.
        if (keyCode == get(Other.S[2]) && Painel) {
            if (progresso) {
                return false;
            }
            progresso = true;
            new Thread(this).start();
            new ThreadPainel(this, false).start();
        }
        if (!Painel) {
            return false;
        }
        // UP and DOWN change volume, LEFT and RIGHT change track, and FIRE toggles between play
        // and pause.
        switch (cvas.getGameAction(keyCode)) {
            case Canvas.UP: {
                mp.volumeMais();
                break;
            }
            case Canvas.DOWN: {
                mp.volumeMenos();
                break;
            }
            case Canvas.LEFT: {
                mp.voltarMusica();
                break;
            }
            case Canvas.RIGHT:
                mp.proximaMusica();
                break;
            case Canvas.FIRE: {
                if (mp.pausado) {
                    mp.iniciar();
                } else {
                    mp.pausar();
                }
                break;
            }
        }
        return true;
    }

    public boolean keyRepeated(int keyCode) {
        if (isVazio()) {
            return false;
        }
        // Opening needs a non-empty playlist, a closed panel and no animation in progress.
        if (keyCode == get(Other.S[2]) && !Painel) {
            if (progresso) {
                return false;
            }
            progresso = true;
            Painel = true;
            new Thread(this).start();
            new ThreadPainel(this, true).start();
        }
        if (Painel) {
            return true;
        }
        return false;
    }

    public int get(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean keyReleased(int keyCode) {
        if (Painel) {
            return true;
        }
        return false;
    }

    /**
     * Loads the folder of str as the playlist. The panel opens by itself only when songs were
     * found and it isn't already shown.
     */
    public void iniciar(String str) {
        mp.start(str);
        if (isVazio() || Painel) {
            return;
        }
        progresso = true;
        Painel = true;
        new Thread(this).start();
        new ThreadPainel(this, true).start();
    }

    public boolean isVazio() {
        return mp.vazio;
    }

    public MPainel(Canvas canvak) {
        cvas = canvak;
        // Obtained through Action.getFont, so the style follows the settings.
        font = Action.getFont(Font.FACE_MONOSPACE, 0, Font.SIZE_MEDIUM);
        width = cvas.getWidth();
        height = cvas.getHeight();
        mp = new MPlayer();
        Painel = false;
        posPainel = 0;
        if (img == null) {
            criarImagem();
        }
    }
}
