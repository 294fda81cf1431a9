// Stand-in for WorldEdit's API, written for this project's tests/console.
package com.sk89q.worldedit.world;

/** WorldEdit's view of a world; only its name is needed here. */
public interface World {

    String getName();
}
