package uz.shift.colorpicker;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int LineColorPicker_colors = 0;
        public static final int LineColorPicker_orientation = 1;
        public static final int LineColorPicker_selectedColorIndex = 2;

        public static final int[] LineColorPicker = {
                R.attr.colors, R.attr.orientation, R.attr.selectedColorIndex
        };

        private styleable() {}
    }

    public static final class id {
        public static final int horizontal = 0x7f080095;
        public static final int vertical = 0x7f080164;

        private id() {}
    }

    public static final class attr {
        public static final int colors = 0x7f01009c;
        public static final int orientation = 0x7f0101a5;
        public static final int selectedColorIndex = 0x7f0101cf;

        private attr() {}
    }
}
