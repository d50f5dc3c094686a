package graphics

typealias Insets = android.graphics.Insets
