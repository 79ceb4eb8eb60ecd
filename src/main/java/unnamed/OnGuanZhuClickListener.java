package unnamed;

/**
 * The follow-button callback of the list screens, as GuanZhuClickListener declares it.
 */
public interface OnGuanZhuClickListener extends GuanZhuClickListener {
}
