/*
 * Moves the panel one pixel every 60 ms until posPainel reaches 0 or the image height. It then
 * clears progresso, and clears Painel after closing.
 */
package garteria.microedition.lcdui;

public class ThreadPainel extends Thread {

    MPainel mp;
    boolean open;

    public void run() {

        do {
            if (open) {
                mp.posPainel++;
            } else {
                mp.posPainel--;
            }
            try {
                Thread.sleep(60);
            } catch (Exception e) {
            }
        } while (mp.posPainel != 0 && mp.posPainel != mp.img.getHeight());
        if (mp.Painel && !open) {
            mp.Painel = false;
        }
        mp.progresso = false;
    }

    public ThreadPainel(MPainel mp, boolean open) {
        this.mp = mp;
        this.open = open;
    }
}
