package com.hs.suite.ui.widget.button;

/* package */ class ButtonMarker {
}
