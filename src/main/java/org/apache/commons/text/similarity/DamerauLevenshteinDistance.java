/*
 * Computes the Damerau-Levenshtein distance in its optimal string alignment form: insertion,
 * deletion, substitution and swapping two adjacent elements each cost one edit, and a swapped pair
 * is not edited again. apply wraps both CharSequences, and h3pbsd3 runs the unbounded
 * hd6nk552m14xx when the burh threshold is null, otherwise the bounded hylujxeh8a, which returns
 * -1 once the distance exceeds the threshold. Both keep only three rows of the table, each sized
 * by the shorter input.
 */
package org.apache.commons.text.similarity;

public class DamerauLevenshteinDistance implements EditDistance<Integer> {

    /**
     * An empty input gives the other input's length, so "" against "abc" returns 3 without
     * building any table.
     */
    public static int hd6nk552m14xx(SimilarityInput left, SimilarityInput right) {
        // Both routines reject a null input with IllegalArgumentException before reading any
        // length.
        if (left == null || right == null) {
            throw new IllegalArgumentException("Left/right inputs must not be null");
        }

        final int inputLeftLen = left.length();
        final int inputRightLen = right.length();

        if (inputLeftLen == 0) {
            return inputRightLen;
        }

        if (inputRightLen == 0) {
            return inputLeftLen;
        }

        // The longer input drives the outer loop and the shorter one sets the row width, so memory
        // grows with the shorter length; on equal lengths left is treated as the longer.
        SimilarityInput longerSequence = null;
        SimilarityInput shorterSequence = null;
        int longerSequenceLen = 0;
        int shorterSequenceLen = 0;

        if (inputRightLen > inputLeftLen) {
            shorterSequenceLen = left.length();
            longerSequence = right;
            shorterSequence = left;
            longerSequenceLen = inputRightLen;
        } else {
            shorterSequenceLen = inputRightLen;
            longerSequence = left;
            shorterSequence = right;
            longerSequenceLen = inputLeftLen;
        }

        int outerPosition = 1;
        int innerPosition = 1;
        int activeColumn = 1;
        final int tableWidth = shorterSequenceLen + 1;

        int[] fourthColumn = new int[tableWidth];
        int[] thirdColumn = new int[tableWidth];
        int[] secondColumn = new int[tableWidth];
        int[] firstColumn = new int[tableWidth];

        // Row zero holds 0, 1, 2, and so on: turning an empty prefix of the longer input into k
        // elements of the shorter one takes k insertions.
        while (activeColumn <= shorterSequenceLen) {
            firstColumn[activeColumn] = activeColumn;
            activeColumn++;
        }

        // secondColumn is the row being filled, firstColumn the previous row and thirdColumn the one before it
        while (outerPosition <= longerSequenceLen) {
            // Column zero is the cost of deleting the first outerPosition elements of the longer
            // input.
            secondColumn[0] = outerPosition;
            innerPosition = 1;
            while (innerPosition <= shorterSequenceLen) {
                int substitutionCost;
                // Zero when the two elements compare equal with ==, otherwise one.
                substitutionCost = longerSequence.at(outerPosition - 1) == shorterSequence.at(innerPosition - 1) ? 0 : 1;

                // Takes the cheapest of deletion from the row above, insertion from the cell to
                // the left, and the diagonal match or substitution.
                secondColumn[innerPosition] = Math.min(Math.min(firstColumn[innerPosition] + 1, secondColumn[innerPosition - 1] + 1), firstColumn[innerPosition - 1]
                        + substitutionCost);

                // transposition of two adjacent elements
                if (outerPosition > 1 && innerPosition > 1 && (longerSequence.at(outerPosition - 1) == shorterSequence.at(innerPosition - 2))
                        && (longerSequence.at(outerPosition - 2) == shorterSequence.at(innerPosition - 1))) {
                    // thirdColumn is two rows up, so this adds one edit to the cost before the
                    // swapped pair; for "ab" against "ba" the last cell drops from 2 to 0 plus 1,
                    // giving 1 where plain Levenshtein gives 2.
                    secondColumn[innerPosition] = Math.min(secondColumn[innerPosition], thirdColumn[innerPosition - 2] + substitutionCost);
                }
                innerPosition++;
            }

            // Rotates the buffers without copying: the finished row becomes the previous row, the
            // previous row moves two rows up, and the oldest buffer is reused for the next row,
            // which overwrites every entry from 0 to shorterSequenceLen.
            fourthColumn = thirdColumn;
            thirdColumn = firstColumn;
            firstColumn = secondColumn;
            secondColumn = fourthColumn;

            outerPosition++;
        }

        // After the last rotation firstColumn holds the final row, whose last cell is the distance
        // between the full inputs.
        return firstColumn[shorterSequenceLen];
    }

    /**
     * Bounded variant that returns the distance or -1 when it exceeds threshold; threshold 2 with
     * "abc" and "" yields 3, which js9o turns into -1.
     */
    public static int hylujxeh8a(SimilarityInput left, SimilarityInput right, final int threshold) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("Left/right inputs must not be null");
        }

        final int inputLeftLen = left.length();
        final int inputRightLen = right.length();

        if (inputLeftLen == 0) {
            return js9o(inputRightLen, threshold);
        }

        if (inputRightLen == 0) {
            return js9o(inputLeftLen, threshold);
        }

        SimilarityInput longerSequence = null;
        SimilarityInput shorterSequence = null;
        int longerSequenceLen = 0;
        int shorterSequenceLen = 0;

        if (inputRightLen > inputLeftLen) {
            shorterSequenceLen = left.length();
            longerSequence = right;
            shorterSequence = left;
            longerSequenceLen = inputRightLen;
        } else {
            shorterSequenceLen = inputRightLen;
            longerSequence = left;
            shorterSequence = right;
            longerSequenceLen = inputLeftLen;
        }

        // The distance is never smaller than the length difference, so lengths 5 and 2 with
        // threshold 2 return -1 before any table work.
        if (longerSequenceLen - shorterSequenceLen > threshold) {
            return -1;
        }

        int outerPosition = 1;
        int innerPosition = 1;
        int activeColumn = 1;
        final int tableWidth = shorterSequenceLen + 1;

        int[] fourthColumn = new int[tableWidth];
        int[] thirdColumn = new int[tableWidth];
        int[] secondColumn = new int[tableWidth];
        int[] firstColumn = new int[tableWidth];

        while (activeColumn <= shorterSequenceLen) {
            firstColumn[activeColumn] = activeColumn;
            activeColumn++;
        }

        while (outerPosition <= longerSequenceLen) {
            secondColumn[0] = outerPosition;
            innerPosition = 1;

            // Holds the smallest value in this row, leaving out column zero, for the early exit
            // below.
            int minDistanceForTheItem = Integer.MAX_VALUE;

            while (innerPosition <= shorterSequenceLen) {
                int substitutionCost;
                substitutionCost = longerSequence.at(outerPosition - 1) == shorterSequence.at(innerPosition - 1) ? 0 : 1;

                secondColumn[innerPosition] = Math.min(Math.min(firstColumn[innerPosition] + 1, secondColumn[innerPosition - 1] + 1), firstColumn[innerPosition - 1]
                        + substitutionCost);

                if (outerPosition > 1 && innerPosition > 1 && (longerSequence.at(outerPosition - 1) == shorterSequence.at(innerPosition - 2))
                        && (longerSequence.at(outerPosition - 2) == shorterSequence.at(innerPosition - 1))) {
                    secondColumn[innerPosition] = Math.min(secondColumn[innerPosition], thirdColumn[innerPosition - 2] + substitutionCost);
                }

                minDistanceForTheItem = Math.min(secondColumn[innerPosition], minDistanceForTheItem);

                innerPosition++;
            }

            // the whole row already exceeds the threshold, so the final distance will too
            if (minDistanceForTheItem > threshold) {
                return -1;
            }

            fourthColumn = thirdColumn;
            thirdColumn = firstColumn;
            firstColumn = secondColumn;
            secondColumn = fourthColumn;

            outerPosition++;
        }

        // A row whose minimum stayed within the threshold can still end above it in the last cell,
        // so the final value is checked again.
        return js9o(firstColumn[shorterSequenceLen], threshold);
    }

    /**
     * Maps any result above threshold to -1 and keeps every other result, including one exactly
     * equal to threshold.
     */
    public static int js9o(final int result, final int threshold) {
        return result > threshold ? -1 : result;
    }

    /**
     * Optional threshold read on each call to h3pbsd3; null selects the unbounded distance.
     */
    public Integer burh;

    @Override
    public Integer apply(CharSequence left, CharSequence right) {
        return h3pbsd3(SimilarityInput.input(left), SimilarityInput.input(right));
    }

    public Integer h3pbsd3(SimilarityInput left, SimilarityInput right) {
        final Integer threshold = this.burh;
        if (threshold != null) {
            return hylujxeh8a(left, right, threshold);
        }
        return hd6nk552m14xx(left, right);
    }

}
