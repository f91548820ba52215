/*
 * Computes square tile positions for packing 1 to 9 images into one width-by-height canvas.
 * createLayout picks a grid for the count, and layout fills each cell row by row with equal square
 * tiles, centred vertically. For counts 3, 5, 7 and 8 it drops cells from the front of the first
 * row, and an adjust method shifts the remaining top tiles horizontally. For counts 1 to 9 the
 * returned list holds exactly count tiles.
 */
package com.belvaza.utils.chat;

import java.util.LinkedList;
import java.util.List;

public class GridLayout2 {

    private static class ColumnRowCount {
        int rows;
        int columns;
        int count;

        public ColumnRowCount(int rows, int columns, int count) {
            this.rows = rows;
            this.columns = columns;
            this.count = count;
        }

        @Override
        public String toString() {
            return "ColumnRowCount [rows=" + rows + ", columns=" + columns + ", count=" + count + "]";
        }

    }

    /**
     * Counts other than 2 to 9, including 0 and negatives, fall back to a single cell.
     */
    private static ColumnRowCount createLayout(int count) {
        ColumnRowCount rowColumnCount = null;
        switch (count) {
            case 2:
                rowColumnCount = new ColumnRowCount(1, 2, count);
                break;
            case 3:
            case 4:
                rowColumnCount = new ColumnRowCount(2, 2, count);
                break;
            case 5:
            case 6:
                rowColumnCount = new ColumnRowCount(2, 3, count);
                break;
            case 7:
            case 8:
            case 9:
                rowColumnCount = new ColumnRowCount(3, 3, count);
                break;
            default:
                rowColumnCount = new ColumnRowCount(1, 1, count);
                break;
        }
        return rowColumnCount;
    }

    public static List<MyBitmap> layout(int width, int height, int count) {
        ColumnRowCount rowColumnCount = createLayout(count);

        final int space = 2;
        int availableWidth = width - rowColumnCount.columns * space;
        // Integer division truncates before the float conversion: width 100 with 2 columns gives
        // (100 - 4) / 2 = 48.
        float tileWidth = availableWidth / rowColumnCount.columns;
        // Leftover height after each row takes its tile plus twice MyBitmap.devide, and half of it
        // becomes the top offset; width and height 100 with 4 images give 100 - 2 * (2 + 48) = 0.
        float availableHeight = height - rowColumnCount.rows * (MyBitmap.devide * 2 + tileWidth);

        List<MyBitmap> bitmaps = new LinkedList<MyBitmap>();
        for (int i = 0; i < rowColumnCount.rows; i++) {
            for (int j = 0; j < rowColumnCount.columns; j++) {
                MyBitmap bitmap = new MyBitmap();
                // 每个bmp占据的内存块的x,y+每个bmp的宽度
                bitmap.y = availableHeight / 2 + space / 2 + i * space + i * tileWidth;
                // space / 2 is integer 1, so with tile 48 the two columns start at x 1 and 51.
                bitmap.x = space / 2 + j * space + j * tileWidth;
                bitmap.height = tileWidth;
                bitmap.width = tileWidth;
                bitmaps.add(bitmap);
            }
        }
        // Removing index 0 takes cells from the left of the top row, leaving the partial row on
        // top for the adjust method; later indices shift down after each remove.
        switch (count) {
            case 3:
                bitmaps.remove(0);
                adjustLayout3(bitmaps);
                break;
            case 5:
                bitmaps.remove(0);
                adjustLayout5(bitmaps);
                break;
            case 7:
                bitmaps.remove(0);
                bitmaps.remove(0);
                adjustLayout7(bitmaps);
                break;
            case 8:
                bitmaps.remove(0);
                adjustLayout8(bitmaps);
                break;
        }
        return bitmaps;
    }

    /**
     * Index 0 is the old top-right cell and indices 1 and 2 are the bottom row; their midpoint
     * centres the lone top tile.
     */
    private static void adjustLayout3(List<MyBitmap> bitmaps) {
        bitmaps.get(0).x = (bitmaps.get(1).x + bitmaps.get(2).x) / 2;
    }

    private static void adjustLayout5(List<MyBitmap> bitmaps) {
        bitmaps.get(0).x = (bitmaps.get(2).x + bitmaps.get(3).x) / 2;
        bitmaps.get(1).x = (bitmaps.get(1).x + bitmaps.get(3).x) / 2;

    }

    /**
     * Index 0 is the surviving top-row cell and indices 1 to 3 are the middle row; their mean x
     * equals the middle column's x, which centres the top tile.
     */
    private static void adjustLayout7(List<MyBitmap> bitmaps) {
        bitmaps.get(0).x = (float) ((bitmaps.get(1).x + bitmaps.get(2).x + bitmaps.get(3).x) / 3.0);
    }

    /**
     * Top tiles 0 and 1 move to the midpoints between the middle-row tiles at indices 2 and 3 and
     * at indices 3 and 4.
     */
    private static void adjustLayout8(List<MyBitmap> bitmaps) {
        bitmaps.get(0).x = (bitmaps.get(2).x + bitmaps.get(3).x) / 2;
        bitmaps.get(1).x = (bitmaps.get(3).x + bitmaps.get(4).x) / 2;
    }

}
