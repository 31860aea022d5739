/*
 * Composable lambda that redraws a waveform on recomposition, using the captured data, bar count,
 * modifier, and active and inactive colors. Apart from dereferencing it, which throws if it is
 * null, the incoming changed value is ignored; the captured changed flags are forwarded instead.
 */
package app.history4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.seldezo.ui.history.WaveformData;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class WaveformContent implements ComposableFunction2 {
    public final WaveformData $waveform;
    public final int $barCount;
    public final Modifier $modifier;
    public final long $activeColor;
    public final long $inactiveColor;
    public final int $changedFlags;

    public WaveformContent(WaveformData waveformData, int barCount, Modifier modifier, long activeColor, long inactiveColor, int changedFlags) {
        this.$waveform = waveformData;
        this.$barCount = barCount;
        this.$modifier = modifier;
        this.$activeColor = activeColor;
        this.$inactiveColor = inactiveColor;
        this.$changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        ((Integer) changed).getClass();
        // Setting bit 0 makes the waveform recompose instead of skipping.
        WaveformView.render(this.$waveform, this.$barCount, this.$modifier, this.$activeColor, this.$inactiveColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1));
        return Unit.INSTANCE;
    }
}
