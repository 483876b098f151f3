/*
 * Makes an effect reread its settings into its fields whenever its EffectSettings reports an
 * applied change.
 */
package iplay.visualplayer.effect;

class EffectReloadListener implements SettingsChangeListener {
    final VisualEffect effect;

    EffectReloadListener(VisualEffect visualEffect) {
        this.effect = visualEffect;
    }

    @Override
    public void onSettingsChanged() {
        this.effect.loadSettings();
    }
}
