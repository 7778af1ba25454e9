// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), not served by any registry:
// the app only names the type (its adapter returns null), so it has no members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
