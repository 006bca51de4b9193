package game.pathing;

import java.util.Random;

import main.tiger.game.TigerGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * 计算随机数的工具。
 */
public final class RandomUtil {
    /**
     * Seeded from the clock, so each run gives a different sequence.
     */
    private static Random random = new Random(System.currentTimeMillis());

    public static int randomPercent() {
        return randomInRange(0, 100);
    }

    public static int randomInRange(final int min, final int max) {
        // Both ends are included: randomInRange(0, 100) gives one of 101 values. max must not be
        // below min; max = min - 1 divides by zero.
        return Math.abs(random.nextInt() % (max - min + 1)) + min;
    }

    /**
     * @return 当前帧数是倍数的True.
     */
    public static boolean isMultipleOf(final int multiple) {
        // A multiple of 0 throws ArithmeticException.
        return ((TigerGame.frameCount % multiple) == 0);
    }

    public static int randomThousand() {
        return randomInRange(0, 1000);
    }

    /**
     * Angle of the way from (x1, y1) to (x2, y2) in degrees 0..360, in the game's convention where
     * a vector is (sin a, -cos a): 90 is +x, 180 is +y, 270 is -x.
     */
    public static int angleBetween(final float x1, final float y1, final float x2, final float y2) {
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(x2 - x1, y1 - y2)));
        return angle < 0 ? angle + 360 : angle;
    }

    public static void vibrate(final int milliseconds) {
        Gdx.input.vibrate(milliseconds);
    }

    public static void log(final String msg) {
        log("game", msg);
    }

    public static void log(final String tag, final String msg) {
        Gdx.app.log(tag, msg);
    }

    /** Loads atlas/NAME.atlas through the manager; with wait, blocks until it is there. */
    public static TextureAtlas loadAtlas(final AssetManager manager, final String name, final boolean wait) {
        String file = "atlas/" + name + ".atlas";
        manager.load(file, TextureAtlas.class);
        if (wait) {
            manager.finishLoading();
        }
        return manager.get(file, TextureAtlas.class);
    }
}
