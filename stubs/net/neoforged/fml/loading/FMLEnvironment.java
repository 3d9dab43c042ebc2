// Stand-in for FML's FMLEnvironment: the side the loader runs on.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Starts as CLIENT and stays so until reassigned; FML sets it from the launch side.
     */
    public static Dist dist = Dist.CLIENT;

    public static Dist getDist() {
        return dist;
    }
}
