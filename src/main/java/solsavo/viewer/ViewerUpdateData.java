package solsavo.viewer;

public interface ViewerUpdateData {

    public void killAnimations();

    public void changeIndexes(final String typeAndHeaderAndExpressionText);

    /**
     * Indicates whether the viewer was reset.
     */
    public boolean isReset();

    /**
     * @return the current animation step.
     */
    public int getAnimationStep();

    public int getAnimationSteps();

    public void setAnimationSteps(int animationSteps);

    public void setInitialDelay(int initialDelay);

    public void setFinalDelay(int finalDelay);

    public void setDelay(int delay);

    public void setAnimationKey(Object animationKey);

    public boolean isDebug();

    /**
     * @return the kind of this update.
     */
    public ViewerUpdateType getUpdateType();
}
