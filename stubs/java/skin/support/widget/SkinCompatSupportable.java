// Stand-in for the skin.support library (not served): a view or adapter that re-reads its skin resources.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
