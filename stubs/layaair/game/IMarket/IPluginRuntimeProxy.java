/* Stand-in for the LayaAir script engine, which no registry serves here: not the real engine. See README. */
package layaair.game.IMarket;

/** Nothing here calls the runtime proxy, so it has no members. */
public interface IPluginRuntimeProxy {
}
