package app.sections

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Stores the measured height of a layout, converted to dp, in heightState.
class HeightMeasurer(
    private val density: Density,
    private val heightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // size.height is in pixels. Dividing by density gives dp, so 300 px at density 2 is stored
        // as 150 dp.
        heightState.value = with(density) { coordinates.size.height.toDp() }
    }
}
