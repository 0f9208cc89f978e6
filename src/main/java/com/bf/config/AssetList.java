/*
 * Static asset settings shared across the game: two switches that start off, a flat table of
 * paired strings and a short array of ints.
 */
package com.bf.config;

public final class AssetList {
    /**
     * Plain public statics with no synchronization, so any code may change them; both start false.
     */
    public static boolean soundEnabled = false;
    public static boolean musicEnabled = false;

    /**
     * Read as pairs: each even index holds a .png file name and the next odd index holds a decimal
     * number written as text, so entry k sits at 2k and 2k+1 and the array length is twice the
     * entry count. Names are in string order, not numeric order, so 10.png comes before 100.png.
     */
    public static final String[] resourceTable = {
            "0.png", "23199", "10.png", "286736", "100.png", "8074", "101.png", "27331",
            "102.png", "29893", "103.png", "37859", "104.png", "84281", "105.png", "37266",
            "106.png", "45643", "107.png", "54391", "108.png", "71664", "109.png", "49780",
            "11.png", "11273", "110.png", "29577", "111.png", "68350", "112.png", "63737",
            "113.png", "40405", "12.png", "191764", "13.png", "2577", "14.png", "21583",
            "15.png", "9595", "16.png", "5489", "17.png", "63292", "18.png", "5577",
            "19.png", "8722", "2.png", "45395", "20.png", "100964", "21.png", "7533",
            "22.png", "199954", "23.png", "17243", "24.png", "3640", "25.png", "3296",
            "26.png", "141711", "27.png", "43676", "28.png", "963", "29.png", "2015",
            "3.png", "6274", "30.png", "2971", "31.png", "328764", "32.png", "3260",
            "33.png", "3200", "34.png", "87536", "35.png", "135800", "36.png", "10406",
            "37.png", "5117", "38.png", "1639", "39.png", "8788", "4.png", "29137",
            "40.png", "784", "41.png", "844", "42.png", "1824", "43.png", "8570",
            "44.png", "15960", "45.png", "1456", "46.png", "5395", "47.png", "8644",
            "48.png", "8904", "49.png", "8963", "5.png", "40957", "52.png", "27032",
            "53.png", "35394", "55.png", "23622", "56.png", "10898", "57.png", "20793",
            "58.png", "1895", "59.png", "129223", "6.png", "13008", "60.png", "22650",
            "61.png", "22153", "62.png", "13808", "63.png", "8686", "64.png", "10745",
            "65.png", "23596", "66.png", "34418", "67.png", "25142", "68.png", "22190",
            "69.png", "25440", "7.png", "2499", "70.png", "23526", "71.png", "101144",
            "72.png", "29273", "73.png", "24761", "74.png", "22516", "75.png", "4378",
            "76.png", "4789", "77.png", "4245", "78.png", "4168", "79.png", "1552",
            "8.png", "12711", "80.png", "14153", "81.png", "14398", "82.png", "15211",
            "83.png", "15557", "84.png", "15702", "85.png", "12075", "86.png", "11834",
            "87.png", "11044", "88.png", "12320", "89.png", "12077", "9.png", "2808",
            "90.png", "12486", "91.png", "12794", "92.png", "10018", "93.png", "9180",
            "94.png", "10642", "95.png", "10324", "96.png", "10546", "97.png", "11358",
            "98.png", "20038", "99.png", "12346", "800.png", "232874"
    };

    /**
     * Public and not final, so callers share this array of eight values, 3 through 10, and can
     * overwrite them.
     */
    public static int[] sequenceIds = {3, 4, 5, 6, 7, 8, 9, 10};
}
