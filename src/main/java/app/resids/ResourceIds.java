/*
 * Holds only static data: int constants with small non-negative values from 0 to 73, and int
 * arrays whose entries all have 0x0101 or 0x7F04 as their top two bytes. Nothing here runs logic,
 * so no call order applies. The class initializer builds each array once, when the class is first
 * initialized. The int fields are compile-time constants that javac copies into every class that
 * reads them. Each non-empty array holds distinct values in ascending order, and many arrays share
 * values with others; two pairs of arrays are even identical in content.
 */
package app.resids;

/**
 * Being abstract, the class cannot be instantiated with new, and since every member is static,
 * callers reach everything through the class name and no per-instance state exists.
 */
public abstract class ResourceIds
  {
    /**
     * Each int field here is a compile-time constant, so javac inlines its value into every class
     * that reads it. Changing a value here means recompiling those readers too, or they keep using
     * the old number. Together with idu to idz, the fields idA to idU cover 0 through 26 with each
     * value held exactly once in that run, because idz is 5 and idA picks up at 6.
     */
    public static final int idA = 6;
    public static final int idB = 7;
    public static final int idC = 8;
    public static final int idD = 9;
    public static final int idE = 10;
    public static final int idF = 11;
    public static final int idG = 12;
    public static final int idH = 13;
    public static final int idI = 14;
    public static final int idJ = 15;
    public static final int idK = 16;
    public static final int idL = 17;
    public static final int idM = 18;
    public static final int idN = 19;
    public static final int idO = 20;
    public static final int idP = 21;
    public static final int idQ = 22;
    public static final int idR = 23;
    public static final int idS = 24;
    public static final int idT = 25;
    public static final int idU = 26;
    /**
     * idW to idZ hold 1 to 4, the same values as idv to idy. Two fields with equal values cannot
     * both be case labels in one switch statement, since Java rejects duplicate case constants,
     * and code that compares by value cannot tell them apart.
     */
    public static final int idW = 1;
    public static final int idX = 2;
    public static final int idY = 3;
    public static final int idZ = 4;
    /**
     * idu to idz count up from 0 to 5, and this is the lowest run of the single-letter fields.
     */
    public static final int idu = 0;
    public static final int idv = 1;
    public static final int idw = 2;
    public static final int idx = 3;
    public static final int idy = 4;
    public static final int idz = 5;
    /**
     * The fields from here on carry a letter plus a digit. Within one digit, the values form
     * several runs that each count up by one and often restart at 0. For the digit 0, idJ0 and
     * idM0 are both 0, idN0 to idZ0 run 1 to 13, idi0 to idz0 run 0 to 17, and idA0 to idD0
     * continue that run with 18 to 21. idE0 then jumps to 23, so no digit-0 field holds 22.
     */
    public static final int idA0 = 18;
    /**
     * idA1 is 41, one past idz1, so it extends the run ida1 to idx1 (14 to 37) through idy1 (39)
     * and idz1 (40). That run never holds 38.
     */
    public static final int idA1 = 41;
    public static final int idA3 = 1;
    public static final int idA5 = 9;
    public static final int idA6 = 0;
    /**
     * For the digit 7, ida7 to idz7 run 24 to 49, idA7 to idL7 continue with 50 to 61, and idM7 to
     * idV7 resume at 64 and end at 73, the largest int constant in the class. idX7 to idZ7 restart
     * at 0 to 2, so no digit-7 field holds 3 to 23, 62 or 63.
     */
    public static final int idA7 = 50;
    public static final int idB0 = 19;
    public static final int idB3 = 2;
    public static final int idB7 = 51;
    public static final int idC0 = 20;
    public static final int idC3 = 3;
    /**
     * For the digit 6, idA6 and idC6 are both 0. idD6 to idL6 run 1 to 9, and idM6 to idZ6 carry
     * on from 10 to 23. ida6 to idk6 (16 to 26) overlap that range. idm6 to idw6 restart at 0 and
     * reach 10, and idx6 and idy6 then step by two, to 12 and 14.
     */
    public static final int idC6 = 0;
    public static final int idC7 = 52;
    public static final int idD0 = 21;
    /**
     * The short digit-1 runs restart at 0 each time: idD1 to idF1 hold 0 to 2, idH1 and idI1 hold
     * 0 and 1, and idK1 to idM1 hold 0 to 2. As a result, idD1, idH1 and idK1 share the value 0.
     */
    public static final int idD1 = 0;
    public static final int idD3 = 4;
    public static final int idD6 = 1;
    public static final int idD7 = 53;
    public static final int idE0 = 23;
    public static final int idE1 = 1;
    public static final int idE3 = 5;
    public static final int idE6 = 2;
    public static final int idE7 = 54;
    public static final int idF1 = 2;
    public static final int idF3 = 6;
    public static final int idF6 = 3;
    public static final int idF7 = 55;
    /**
     * For the digit 3, idA3 to idI3 run 1 to 9 and ida3 to idf3 run 11 to 16. idg3 then jumps to
     * 19, so 17 and 18 have no digit-3 field in that run.
     */
    public static final int idG3 = 7;
    public static final int idG6 = 4;
    public static final int idG7 = 56;
    /**
     * For the digit 2, idH2 to idN2 run 0 to 6 and idP2 to idZ2 run 0 to 10. The lowercase digit-2
     * fields form three short runs of their own (idc2 and idd2, idg2 alone, and idl2 to idn2), and
     * each starts at 0.
     */
    public static final int idH1 = 0;
    public static final int idH2 = 0;
    public static final int idH3 = 8;
    public static final int idH6 = 5;
    public static final int idH7 = 57;
    public static final int idI1 = 1;
    public static final int idI2 = 1;
    public static final int idI3 = 9;
    public static final int idI6 = 6;
    public static final int idI7 = 58;
    public static final int idJ0 = 0;
    public static final int idJ2 = 2;
    public static final int idJ6 = 7;
    public static final int idJ7 = 59;
    public static final int idK1 = 0;
    public static final int idK2 = 3;
    /**
     * For the digit 5, idK5 to idZ5 run 0 to 15. idA5 stands apart at 9, which is the same value
     * as idg5, idT5 and idA5's single-letter neighbour idD.
     */
    public static final int idK5 = 0;
    public static final int idK6 = 8;
    public static final int idK7 = 60;
    public static final int idL1 = 1;
    public static final int idL2 = 4;
    public static final int idL3 = 0;
    public static final int idL5 = 1;
    public static final int idL6 = 9;
    public static final int idL7 = 61;
    public static final int idM0 = 0;
    public static final int idM1 = 2;
    public static final int idM2 = 5;
    public static final int idM3 = 1;
    /**
     * The digit-4 fields are the smallest group. idM4, idQ4, idT4, idX4, idb4, idf4, idj4 and ido4
     * are all 0, and the longest digit-4 run, ido4 to ids4, only reaches 4.
     */
    public static final int idM4 = 0;
    public static final int idM5 = 2;
    public static final int idM6 = 10;
    public static final int idM7 = 64;
    public static final int idN0 = 1;
    public static final int idN2 = 6;
    public static final int idN3 = 2;
    public static final int idN5 = 3;
    public static final int idN6 = 11;
    public static final int idN7 = 65;
    public static final int idO0 = 2;
    public static final int idO3 = 3;
    public static final int idO5 = 4;
    public static final int idO6 = 12;
    public static final int idO7 = 66;
    public static final int idP0 = 3;
    public static final int idP2 = 0;
    public static final int idP3 = 4;
    public static final int idP5 = 5;
    public static final int idP6 = 13;
    public static final int idP7 = 67;
    public static final int idQ0 = 4;
    public static final int idQ2 = 1;
    /**
     * idQ3 is 6 although idP3 is 4, so the uppercase digit-3 run from idL3 (0) to idU3 (10) holds
     * no 5.
     */
    public static final int idQ3 = 6;
    public static final int idQ4 = 0;
    public static final int idQ5 = 6;
    public static final int idQ6 = 14;
    public static final int idQ7 = 68;
    public static final int idR0 = 5;
    public static final int idR2 = 2;
    public static final int idR3 = 7;
    public static final int idR5 = 7;
    public static final int idR6 = 15;
    public static final int idR7 = 69;
    public static final int idS0 = 6;
    public static final int idS2 = 3;
    public static final int idS3 = 8;
    public static final int idS5 = 8;
    public static final int idS6 = 16;
    public static final int idS7 = 70;
    public static final int idT0 = 7;
    public static final int idT2 = 4;
    public static final int idT3 = 9;
    public static final int idT4 = 0;
    public static final int idT5 = 9;
    public static final int idT6 = 17;
    public static final int idT7 = 71;
    public static final int idU0 = 8;
    public static final int idU2 = 5;
    public static final int idU3 = 10;
    public static final int idU5 = 10;
    public static final int idU6 = 18;
    public static final int idU7 = 72;
    public static final int idV0 = 9;
    public static final int idV2 = 6;
    public static final int idV5 = 11;
    public static final int idV6 = 19;
    public static final int idV7 = 73;
    public static final int idW0 = 10;
    public static final int idW2 = 7;
    public static final int idW5 = 12;
    public static final int idW6 = 20;
    public static final int idX0 = 11;
    public static final int idX2 = 8;
    public static final int idX4 = 0;
    public static final int idX5 = 13;
    public static final int idX6 = 21;
    /**
     * idX7, idY7 and idZ7 restart at 0, 1 and 2, which puts them at the same values as, for
     * example, idu, idv and idw.
     */
    public static final int idX7 = 0;
    public static final int idY0 = 12;
    public static final int idY2 = 9;
    public static final int idY3 = 0;
    public static final int idY4 = 1;
    public static final int idY5 = 14;
    public static final int idY6 = 22;
    public static final int idY7 = 1;
    public static final int idZ0 = 13;
    public static final int idZ2 = 10;
    public static final int idZ3 = 1;
    public static final int idZ4 = 2;
    public static final int idZ5 = 15;
    public static final int idZ6 = 23;
    public static final int idZ7 = 2;
    /**
     * ida0 to ide0 run 5 to 9 and so repeat the values of idR0 to idV0. They also sit inside the
     * lowercase run idi0 to idz0, which covers 0 to 17.
     */
    public static final int ida0 = 5;
    public static final int ida1 = 14;
    public static final int ida3 = 11;
    public static final int ida5 = 3;
    public static final int ida6 = 16;
    public static final int ida7 = 24;
    public static final int idb0 = 6;
    public static final int idb1 = 15;
    public static final int idb3 = 12;
    public static final int idb4 = 0;
    public static final int idb5 = 4;
    public static final int idb6 = 17;
    public static final int idb7 = 25;
    public static final int idc0 = 7;
    public static final int idc1 = 16;
    public static final int idc2 = 0;
    public static final int idc3 = 13;
    public static final int idc4 = 1;
    public static final int idc5 = 5;
    public static final int idc6 = 18;
    public static final int idc7 = 26;
    public static final int idd0 = 8;
    public static final int idd1 = 17;
    public static final int idd2 = 1;
    public static final int idd3 = 14;
    public static final int idd5 = 6;
    public static final int idd6 = 19;
    public static final int idd7 = 27;
    public static final int ide0 = 9;
    public static final int ide1 = 18;
    public static final int ide3 = 15;
    public static final int ide5 = 7;
    public static final int ide6 = 20;
    public static final int ide7 = 28;
    public static final int idf1 = 19;
    public static final int idf3 = 16;
    public static final int idf4 = 0;
    public static final int idf5 = 8;
    public static final int idf6 = 21;
    public static final int idf7 = 29;
    public static final int idg1 = 20;
    public static final int idg2 = 0;
    public static final int idg3 = 19;
    public static final int idg4 = 1;
    public static final int idg5 = 9;
    public static final int idg6 = 22;
    public static final int idg7 = 30;
    public static final int idh1 = 21;
    public static final int idh3 = 20;
    public static final int idh4 = 2;
    public static final int idh6 = 23;
    public static final int idh7 = 31;
    public static final int idi0 = 0;
    public static final int idi1 = 22;
    public static final int idi3 = 21;
    public static final int idi6 = 24;
    public static final int idi7 = 32;
    public static final int idj0 = 1;
    public static final int idj1 = 23;
    /**
     * idj4, idk4 and idl4 hold 0 to 2, the same as idf4 to idh4 and idX4 to idZ4. Three separate
     * digit-4 runs therefore give the same three numbers.
     */
    public static final int idj4 = 0;
    public static final int idj5 = 2;
    public static final int idj6 = 25;
    public static final int idj7 = 33;
    public static final int idk0 = 2;
    public static final int idk1 = 24;
    /**
     * idk3 to idn3 run 0 to 3, and idp3 to ids3 then run 1 to 4. Each of 1, 2 and 3 is therefore
     * held by two lowercase digit-3 fields.
     */
    public static final int idk3 = 0;
    public static final int idk4 = 1;
    public static final int idk5 = 3;
    public static final int idk6 = 26;
    public static final int idk7 = 34;
    public static final int idl0 = 3;
    public static final int idl1 = 25;
    public static final int idl2 = 0;
    public static final int idl3 = 1;
    public static final int idl4 = 2;
    public static final int idl5 = 4;
    public static final int idl7 = 35;
    public static final int idm0 = 4;
    public static final int idm1 = 26;
    public static final int idm2 = 1;
    public static final int idm3 = 2;
    public static final int idm5 = 5;
    public static final int idm6 = 0;
    public static final int idm7 = 36;
    public static final int idn0 = 5;
    public static final int idn1 = 27;
    public static final int idn2 = 2;
    public static final int idn3 = 3;
    public static final int idn5 = 6;
    public static final int idn6 = 1;
    public static final int idn7 = 37;
    public static final int ido0 = 6;
    public static final int ido1 = 28;
    public static final int ido4 = 0;
    public static final int ido6 = 2;
    public static final int ido7 = 38;
    public static final int idp0 = 7;
    public static final int idp1 = 29;
    public static final int idp3 = 1;
    public static final int idp4 = 1;
    public static final int idp6 = 3;
    public static final int idp7 = 39;
    public static final int idq0 = 8;
    public static final int idq1 = 30;
    public static final int idq3 = 2;
    public static final int idq4 = 2;
    public static final int idq6 = 4;
    public static final int idq7 = 40;
    public static final int idr0 = 9;
    public static final int idr1 = 31;
    public static final int idr3 = 3;
    public static final int idr4 = 3;
    /**
     * idr5 to idz5 run 0 to 8. They overlap both ida5 to idg5 (3 to 9) and idj5 to idn5 (2 to 6).
     */
    public static final int idr5 = 0;
    public static final int idr6 = 5;
    public static final int idr7 = 41;
    public static final int ids0 = 10;
    public static final int ids1 = 32;
    public static final int ids3 = 4;
    public static final int ids4 = 4;
    public static final int ids5 = 1;
    public static final int ids6 = 6;
    public static final int ids7 = 42;
    public static final int idt0 = 11;
    public static final int idt1 = 33;
    public static final int idt3 = 5;
    public static final int idt5 = 2;
    public static final int idt6 = 7;
    public static final int idt7 = 43;
    public static final int idu0 = 12;
    public static final int idu1 = 34;
    /**
     * idu3 jumps from 5 (idt3) to 7, and idv3 to idx3 then continue 8 to 10, so no lowercase
     * digit-3 field holds 6.
     */
    public static final int idu3 = 7;
    public static final int idu5 = 3;
    public static final int idu6 = 8;
    public static final int idu7 = 44;
    public static final int idv0 = 13;
    public static final int idv1 = 35;
    public static final int idv3 = 8;
    public static final int idv5 = 4;
    public static final int idv6 = 9;
    public static final int idv7 = 45;
    public static final int idw0 = 14;
    public static final int idw1 = 36;
    public static final int idw3 = 9;
    public static final int idw5 = 5;
    public static final int idw6 = 10;
    public static final int idw7 = 46;
    public static final int idx0 = 15;
    public static final int idx1 = 37;
    public static final int idx3 = 10;
    public static final int idx5 = 6;
    public static final int idx6 = 12;
    public static final int idx7 = 47;
    public static final int idy0 = 16;
    /**
     * idy1 is 39 while idx1 is 37, so the value 38 is skipped in the digit-1 run.
     */
    public static final int idy1 = 39;
    public static final int idy5 = 7;
    public static final int idy6 = 14;
    public static final int idy7 = 48;
    public static final int idz0 = 17;
    public static final int idz1 = 40;
    public static final int idz3 = 0;
    public static final int idz5 = 8;
    public static final int idz7 = 49;

    /**
     * The 29 entries all share the 0x7F04 top bytes, ascend strictly and repeat nothing. The final
     * keyword fixes only the array reference: any code can still overwrite an element, and every
     * reader of this static field then sees the changed value, because all readers share the one
     * array object.
     */
    public static final int[] idsa = new int[]{
      0x7F040049, 0x7F040050, 0x7F040051, 0x7F040169,
      0x7F04016A, 0x7F04016B, 0x7F04016C, 0x7F04016D,
      0x7F04016E, 0x7F0401B8, 0x7F0401D5, 0x7F0401D6,
      0x7F04020A, 0x7F040329, 0x7F040331, 0x7F040337,
      0x7F040338, 0x7F04033C, 0x7F04034F, 0x7F04038D,
      0x7F040418, 0x7F0404B4, 0x7F0404EE, 0x7F0404F5,
      0x7F0404F6, 0x7F040582, 0x7F040586, 0x7F040615,
      0x7F040624
    };

    /**
     * This single entry, 0x010100B3, is also the first entry of idsW1, idsB2 and idsF4, which each
     * build their own array rather than pointing to this one.
     */
    public static final int[] idsb = new int[]{
      0x010100B3
    };

    /**
     * Holds one entry, 0x0101013F, which also appears in idsH0, idsR1, idsS1, idsU1, idsB6 and
     * idsb8.
     */
    public static final int[] idsc = new int[]{
      0x0101013F
    };

    /**
     * The array has length 0, so a loop over it runs zero times and reading index 0 throws
     * ArrayIndexOutOfBoundsException. idsn is also empty, but it is a separate object, so
     * comparing the two with == gives false.
     */
    public static final int[] idsd = new int[]{
    };

    /**
     * Five of these six entries (0x7F040049, 0x7F040050, 0x7F040329, 0x7F040586, 0x7F040624) also
     * occur in idsa. 0x7F040104 is the only one found in this array and not in idsa.
     */
    public static final int[] idse = new int[]{
      0x7F040049, 0x7F040050, 0x7F040104, 0x7F040329,
      0x7F040586, 0x7F040624
    };

    public static final int[] idsf = new int[]{
      0x7F040226, 0x7F040356
    };

    /**
     * Every entry here is positive, because no top byte exceeds 0x7F. Ascending signed int order
     * therefore matches unsigned order, which is why the single 0x0101 value comes before the
     * seven 0x7F04 values. The same split, low prefix first, holds in every mixed array below.
     */
    public static final int[] idsg = new int[]{
      0x010100F2, 0x7F04009C, 0x7F04009F, 0x7F04040C,
      0x7F04040D, 0x7F0404B0, 0x7F04053C, 0x7F040544
    };

    /**
     * idsD5 has exactly the same six values in the same order but is a distinct array. Writing to
     * one does not change the other, and Arrays.equals reports them equal while == does not.
     */
    public static final int[] idsh = new int[]{
      0x0101011C, 0x01010194, 0x01010195, 0x01010196,
      0x0101030C, 0x0101030D
    };

    /**
     * The last entry, 0x01010199, is also the only entry of idsE5 and the first entry of idsj.
     */
    public static final int[] idsi = new int[]{
      0x010100D0, 0x01010199
    };

    public static final int[] idsj = new int[]{
      0x01010199, 0x01010449, 0x0101044A, 0x0101044B
    };

    /**
     * Mixes three 0x0101 values with six 0x7F04 values. One of the latter, 0x7F04020A, is the
     * value that appears most widely across the arrays; for example, it is the only entry of
     * idsZ1.
     */
    public static final int[] idsk = new int[]{
      0x010100D4, 0x0101048F, 0x01010540, 0x7F04020A,
      0x7F040227, 0x7F0403FB, 0x7F0403FC, 0x7F0403FD,
      0x7F040576
    };

    public static final int[] idsl = new int[]{
      0x7F04056D, 0x7F04056E, 0x7F040572, 0x7F040573
    };

    public static final int[] idsm = new int[]{
      0x7F0403F6, 0x7F0403F7, 0x7F0403F8
    };

    /**
     * The second empty array. Like idsd, it has length 0 and needs a length check before any
     * indexed read.
     */
    public static final int[] idsn = new int[]{
    };

    public static final int[] idso = new int[]{
      0x01010119, 0x7F040562, 0x7F040612, 0x7F040613
    };

    public static final int[] idsp = new int[]{
      0x01010142, 0x7F040609, 0x7F04060A, 0x7F04060B
    };

    /**
     * All seven entries carry the 0x0101 prefix. 0x01010034 opens this array, and it also opens
     * idsr, idsL0, idsi4, idsU4, idsV4, idsW7 and idsb8. Because it is the lowest value in each of
     * those arrays, ascending order puts it first every time.
     */
    public static final int[] idsq = new int[]{
      0x01010034, 0x0101016D, 0x0101016E, 0x0101016F,
      0x01010170, 0x01010392, 0x01010393
    };

    /**
     * After 0x01010034 come 21 values with the 0x7F04 prefix, including the runs 0x7F040042 to
     * 0x7F040046 and 0x7F0401E3 to 0x7F0401EB. That second run has no 0x7F0401E7. The values
     * 0x7F04027A, 0x7F040283, 0x7F0405B1 and 0x7F0405E8 also appear in idsl6.
     */
    public static final int[] idsr = new int[]{
      0x01010034, 0x7F040042, 0x7F040043, 0x7F040044,
      0x7F040045, 0x7F040046, 0x7F0401E3, 0x7F0401E4,
      0x7F0401E5, 0x7F0401E6, 0x7F0401E8, 0x7F0401E9,
      0x7F0401EA, 0x7F0401EB, 0x7F04020E, 0x7F040255,
      0x7F04027A, 0x7F040283, 0x7F0403AB, 0x7F040405,
      0x7F0405B1, 0x7F0405E8
    };

    /**
     * With 131 entries, this is the longest array in the class: two 0x0101 values followed by 129
     * values with the 0x7F04 prefix. Dense runs such as 0x7F040002 to 0x7F04000E and 0x7F040681 to
     * 0x7F04068A make up much of it. Because the order is strictly ascending, inserting a value
     * anywhere but its sorted spot would break that property, which holds for every array here.
     */
    public static final int[] idss = new int[]{
      0x01010057, 0x010100AE, 0x7F040002, 0x7F040003,
      0x7F040004, 0x7F040005, 0x7F040006, 0x7F040007,
      0x7F040008, 0x7F040009, 0x7F04000A, 0x7F04000B,
      0x7F04000C, 0x7F04000D, 0x7F04000E, 0x7F040010,
      0x7F040011, 0x7F040012, 0x7F040013, 0x7F040014,
      0x7F040015, 0x7F040016, 0x7F040017, 0x7F040018,
      0x7F040019, 0x7F04001A, 0x7F04001B, 0x7F04001C,
      0x7F04001D, 0x7F04001E, 0x7F04001F, 0x7F040020,
      0x7F040021, 0x7F040022, 0x7F040027, 0x7F040029,
      0x7F04002A, 0x7F04002B, 0x7F04002C, 0x7F04003F,
      0x7F04007F, 0x7F040094, 0x7F040095, 0x7F040096,
      0x7F040097, 0x7F040098, 0x7F0400A1, 0x7F0400A2,
      0x7F0400C9, 0x7F0400D4, 0x7F040111, 0x7F040112,
      0x7F040113, 0x7F040115, 0x7F040116, 0x7F040117,
      0x7F040118, 0x7F040131, 0x7F040133, 0x7F040149,
      0x7F040178, 0x7F0401D0, 0x7F0401D1, 0x7F0401D2,
      0x7F0401D8, 0x7F0401DD, 0x7F0401F1, 0x7F0401F2,
      0x7F040207, 0x7F040208, 0x7F040209, 0x7F040337,
      0x7F040349, 0x7F040408, 0x7F040409, 0x7F04040A,
      0x7F04040B, 0x7F04040E, 0x7F04040F, 0x7F040410,
      0x7F040411, 0x7F040412, 0x7F040413, 0x7F040414,
      0x7F040415, 0x7F040416, 0x7F0404D4, 0x7F0404D5,
      0x7F0404D6, 0x7F0404ED, 0x7F0404EF, 0x7F0404FE,
      0x7F040500, 0x7F040501, 0x7F040502, 0x7F04051D,
      0x7F04051E, 0x7F04051F, 0x7F040520, 0x7F040558,
      0x7F040559, 0x7F04058E, 0x7F0405C8, 0x7F0405CA,
      0x7F0405CB, 0x7F0405CC, 0x7F0405CE, 0x7F0405CF,
      0x7F0405D0, 0x7F0405D1, 0x7F0405DC, 0x7F0405DD,
      0x7F040627, 0x7F040628, 0x7F04062A, 0x7F04062B,
      0x7F04066D, 0x7F040681, 0x7F040682, 0x7F040683,
      0x7F040684, 0x7F040685, 0x7F040686, 0x7F040687,
      0x7F040688, 0x7F040689, 0x7F04068A
    };

    /**
     * Holds 27 entries, all with the 0x7F04 prefix. 0x7F040054 to 0x7F040064 is nearly continuous,
     * and 0x7F040059 is its only missing value.
     */
    public static final int[] idst = new int[]{
      0x7F04003D, 0x7F04004A, 0x7F040054, 0x7F040055,
      0x7F040056, 0x7F040057, 0x7F040058, 0x7F04005A,
      0x7F04005B, 0x7F04005C, 0x7F04005D, 0x7F04005E,
      0x7F04005F, 0x7F040060, 0x7F040061, 0x7F040062,
      0x7F040063, 0x7F040064, 0x7F040339, 0x7F04033A,
      0x7F0403A8, 0x7F040467, 0x7F04046D, 0x7F0404BA,
      0x7F0404C1, 0x7F04066A, 0x7F04066B
    };

    /**
     * One 0x0101 value followed by nine 0x7F04 values. Java names are case-sensitive, so this
     * field is a different field from any lowercase-named one.
     */
    public static final int[] idsV = new int[]{
      0x01010139, 0x7F04032E, 0x7F040350, 0x7F040355,
      0x7F040478, 0x7F040534, 0x7F040536, 0x7F040633,
      0x7F040636, 0x7F04063D
    };

    /**
     * Holds 17 entries with the 0x7F04 prefix. 0x7F040052, 0x7F04020A and the trio 0x7F0404CC,
     * 0x7F0404CE, 0x7F0404CF also appear in other arrays, the trio in idsh0 as well.
     */
    public static final int[] idsf0 = new int[]{
      0x7F040028, 0x7F040052, 0x7F04020A, 0x7F04023A,
      0x7F04023B, 0x7F04023C, 0x7F04023D, 0x7F04023F,
      0x7F040240, 0x7F040241, 0x7F040332, 0x7F040473,
      0x7F0404B3, 0x7F0404CC, 0x7F0404CE, 0x7F0404CF,
      0x7F04050C
    };

    public static final int[] idsg0 = new int[]{
      0x01010140, 0x7F04015F, 0x7F040387, 0x7F040526,
      0x7F04052E
    };

    /**
     * Holds 24 entries: three 0x0101 values, then 21 with the 0x7F04 prefix. The run 0x7F04006B to
     * 0x7F040074 lacks 0x7F040070, which is instead the only entry of idsS4.
     */
    public static final int[] idsh0 = new int[]{
      0x0101011F, 0x01010120, 0x01010440, 0x7F040052,
      0x7F04006B, 0x7F04006C, 0x7F04006D, 0x7F04006E,
      0x7F04006F, 0x7F040071, 0x7F040072, 0x7F040073,
      0x7F040074, 0x7F04031F, 0x7F040431, 0x7F040432,
      0x7F040433, 0x7F0404CC, 0x7F0404CE, 0x7F0404CF,
      0x7F0404D3, 0x7F040526, 0x7F04052E, 0x7F040532
    };

    public static final int[] idsF0 = new int[]{
      0x7F04002D
    };

    public static final int[] idsG0 = new int[]{
      0x7F0404FD, 0x7F040531
    };

    /**
     * Two 0x0101 values and eleven 0x7F04 values. 0x7F04016F, 0x7F040170, 0x7F040172, 0x7F040173
     * and 0x7F040175 also appear in idsh5, which additionally has 0x7F040171 and 0x7F040174.
     */
    public static final int[] idsH0 = new int[]{
      0x0101013F, 0x01010140, 0x7F0400B1, 0x7F0400B2,
      0x7F0400B3, 0x7F0400B5, 0x7F0400B6, 0x7F0400B7,
      0x7F04016F, 0x7F040170, 0x7F040172, 0x7F040173,
      0x7F040175
    };

    /**
     * The eleven entries are consecutive, 0x7F0400B9 through 0x7F0400C3 with nothing missing. The
     * last entry therefore equals the first plus 10.
     */
    public static final int[] idsI0 = new int[]{
      0x7F0400B9, 0x7F0400BA, 0x7F0400BB, 0x7F0400BC,
      0x7F0400BD, 0x7F0400BE, 0x7F0400BF, 0x7F0400C0,
      0x7F0400C1, 0x7F0400C2, 0x7F0400C3
    };

    public static final int[] idsK0 = new int[]{
      0x01010108, 0x7F0400C6, 0x7F0400C7, 0x7F0400C8
    };

    /**
     * Holds 42 entries: seven with the 0x0101 prefix, then 35 with the 0x7F04 prefix. The block
     * 0x7F0400FD to 0x7F040103 is continuous, while 0x7F0400CC to 0x7F0400E8 has several missing
     * values.
     */
    public static final int[] idsL0 = new int[]{
      0x01010034, 0x01010095, 0x01010098, 0x010100AB,
      0x0101011F, 0x0101014F, 0x010101E5, 0x7F0400CC,
      0x7F0400CD, 0x7F0400D1, 0x7F0400D2, 0x7F0400D5,
      0x7F0400D6, 0x7F0400D7, 0x7F0400D9, 0x7F0400DA,
      0x7F0400DB, 0x7F0400DC, 0x7F0400DD, 0x7F0400DE,
      0x7F0400DF, 0x7F0400E4, 0x7F0400E5, 0x7F0400E6,
      0x7F0400E8, 0x7F0400FD, 0x7F0400FE, 0x7F0400FF,
      0x7F040100, 0x7F040101, 0x7F040102, 0x7F040103,
      0x7F04021B, 0x7F04032F, 0x7F04033D, 0x7F040341,
      0x7F04050F, 0x7F040526, 0x7F04052E, 0x7F040539,
      0x7F0405DE, 0x7F0405ED
    };

    public static final int[] idsB1 = new int[]{
      0x7F0400CB, 0x7F0400E0, 0x7F0400E1, 0x7F0400E2,
      0x7F040523, 0x7F040545, 0x7F040546
    };

    public static final int[] idsC1 = new int[]{
      0x7F040351, 0x7F040353, 0x7F040354
    };

    public static final int[] idsG1 = new int[]{
      0x7F0400F9, 0x7F0400FC
    };

    public static final int[] idsJ1 = new int[]{
      0x7F0400FA, 0x7F040451, 0x7F040524
    };

    /**
     * All 24 entries have the 0x7F04 prefix. 0x7F040229 to 0x7F040230 is the one continuous block
     * of eight.
     */
    public static final int[] idsN1 = new int[]{
      0x7F040108, 0x7F040109, 0x7F04010A, 0x7F040176,
      0x7F040229, 0x7F04022A, 0x7F04022B, 0x7F04022C,
      0x7F04022D, 0x7F04022E, 0x7F04022F, 0x7F040230,
      0x7F040238, 0x7F040295, 0x7F04046C, 0x7F040517,
      0x7F040519, 0x7F040577, 0x7F040615, 0x7F040617,
      0x7F040618, 0x7F040620, 0x7F040623, 0x7F040626
    };

    public static final int[] idsO1 = new int[]{
      0x7F0403B8, 0x7F0403B9
    };

    public static final int[] idsP1 = new int[]{
      0x010101A5, 0x0101031F, 0x01010647, 0x7F04002E,
      0x7F0403A4
    };

    public static final int[] idsQ1 = new int[]{
      0x01010107, 0x7F040099, 0x7F0400A3, 0x7F0400A4
    };

    /**
     * Holds 128 entries, 27 of them with the 0x0101 prefix. The block 0x7F0403BA through
     * 0x7F0403E7 is complete, 46 values with none missing. idsS1, idsU1 and idsz2 share most of
     * this block, so a change to a shared value usually has to be repeated across those arrays,
     * since each holds its own copy.
     */
    public static final int[] idsR1 = new int[]{
      0x010100C4, 0x010100D0, 0x010100DC, 0x010100F4,
      0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9,
      0x010100FA, 0x0101011F, 0x01010120, 0x0101013F,
      0x01010140, 0x0101031F, 0x01010320, 0x01010321,
      0x01010322, 0x01010323, 0x01010324, 0x01010325,
      0x01010326, 0x01010327, 0x01010328, 0x010103B5,
      0x010103B6, 0x010103FA, 0x01010440, 0x7F040032,
      0x7F040035, 0x7F040066, 0x7F040067, 0x7F040068,
      0x7F0400C5, 0x7F040164, 0x7F040165, 0x7F0401E2,
      0x7F040266, 0x7F040267, 0x7F040268, 0x7F040269,
      0x7F04026A, 0x7F04026B, 0x7F04026C, 0x7F04026D,
      0x7F04026E, 0x7F04026F, 0x7F040270, 0x7F040271,
      0x7F040272, 0x7F040274, 0x7F040275, 0x7F040276,
      0x7F040277, 0x7F040278, 0x7F040323, 0x7F0403BA,
      0x7F0403BB, 0x7F0403BC, 0x7F0403BD, 0x7F0403BE,
      0x7F0403BF, 0x7F0403C0, 0x7F0403C1, 0x7F0403C2,
      0x7F0403C3, 0x7F0403C4, 0x7F0403C5, 0x7F0403C6,
      0x7F0403C7, 0x7F0403C8, 0x7F0403C9, 0x7F0403CA,
      0x7F0403CB, 0x7F0403CC, 0x7F0403CD, 0x7F0403CE,
      0x7F0403CF, 0x7F0403D0, 0x7F0403D1, 0x7F0403D2,
      0x7F0403D3, 0x7F0403D4, 0x7F0403D5, 0x7F0403D6,
      0x7F0403D7, 0x7F0403D8, 0x7F0403D9, 0x7F0403DA,
      0x7F0403DB, 0x7F0403DC, 0x7F0403DD, 0x7F0403DE,
      0x7F0403DF, 0x7F0403E0, 0x7F0403E1, 0x7F0403E2,
      0x7F0403E3, 0x7F0403E4, 0x7F0403E5, 0x7F0403E6,
      0x7F0403E7, 0x7F0403E9, 0x7F0403EA, 0x7F0403EB,
      0x7F0403EC, 0x7F0403ED, 0x7F0403EE, 0x7F0403EF,
      0x7F0403F0, 0x7F0403F1, 0x7F0403F4, 0x7F0403F9,
      0x7F0404AA, 0x7F0404AB, 0x7F0404DC, 0x7F0404E6,
      0x7F0404EB, 0x7F0404F8, 0x7F0404F9, 0x7F0404FA,
      0x7F040640, 0x7F040642, 0x7F040644, 0x7F040673
    };

    /**
     * Holds 119 entries and overlaps idsR1 heavily. It holds 0x7F0403F5 and the 0x7F0400EC to
     * 0x7F0400F0 run, which idsR1 lacks, and it has no entries at or above 0x7F040400.
     */
    public static final int[] idsS1 = new int[]{
      0x010100C4, 0x010100D5, 0x010100D6, 0x010100D7,
      0x010100D8, 0x010100D9, 0x010100DC, 0x010100F4,
      0x010100F5, 0x010100F6, 0x010100F7, 0x010100F8,
      0x010100F9, 0x010100FA, 0x0101011F, 0x01010120,
      0x0101013F, 0x01010140, 0x010103B3, 0x010103B4,
      0x010103B5, 0x010103B6, 0x01010440, 0x0101053B,
      0x0101053C, 0x7F040066, 0x7F040067, 0x7F040068,
      0x7F0400C5, 0x7F0400EC, 0x7F0400ED, 0x7F0400EE,
      0x7F0400EF, 0x7F0400F0, 0x7F040161, 0x7F040164,
      0x7F040165, 0x7F040266, 0x7F040267, 0x7F040268,
      0x7F040269, 0x7F04026A, 0x7F04026B, 0x7F04026C,
      0x7F04026D, 0x7F04026E, 0x7F04026F, 0x7F040270,
      0x7F040271, 0x7F040272, 0x7F040274, 0x7F040275,
      0x7F040276, 0x7F040277, 0x7F040278, 0x7F040323,
      0x7F0403B2, 0x7F0403BA, 0x7F0403BB, 0x7F0403BC,
      0x7F0403BD, 0x7F0403BE, 0x7F0403BF, 0x7F0403C0,
      0x7F0403C1, 0x7F0403C2, 0x7F0403C3, 0x7F0403C4,
      0x7F0403C5, 0x7F0403C6, 0x7F0403C7, 0x7F0403C8,
      0x7F0403C9, 0x7F0403CA, 0x7F0403CB, 0x7F0403CC,
      0x7F0403CD, 0x7F0403CE, 0x7F0403CF, 0x7F0403D0,
      0x7F0403D1, 0x7F0403D2, 0x7F0403D3, 0x7F0403D4,
      0x7F0403D5, 0x7F0403D6, 0x7F0403D7, 0x7F0403D8,
      0x7F0403D9, 0x7F0403DA, 0x7F0403DB, 0x7F0403DC,
      0x7F0403DD, 0x7F0403DE, 0x7F0403DF, 0x7F0403E0,
      0x7F0403E1, 0x7F0403E2, 0x7F0403E3, 0x7F0403E4,
      0x7F0403E5, 0x7F0403E6, 0x7F0403E7, 0x7F0403E9,
      0x7F0403EA, 0x7F0403EB, 0x7F0403EC, 0x7F0403ED,
      0x7F0403EE, 0x7F0403EF, 0x7F0403F0, 0x7F0403F1,
      0x7F0403F4, 0x7F0403F5, 0x7F0403F9
    };

    public static final int[] idsT1 = new int[]{
      0x7F040167, 0x7F0404EA
    };

    /**
     * Holds 126 entries. Its copy of the 0x7F0403BA to 0x7F0403E7 block lacks 0x7F0403CC and
     * 0x7F0403E3, unlike the copies in idsR1 and idsS1, and it adds 0x010101B5, 0x010101B6,
     * 0x7F040160 and 0x7F0401CF.
     */
    public static final int[] idsU1 = new int[]{
      0x010100C4, 0x010100D0, 0x010100DC, 0x010100F4,
      0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9,
      0x010100FA, 0x0101011F, 0x01010120, 0x0101013F,
      0x01010140, 0x010101B5, 0x010101B6, 0x0101031F,
      0x01010320, 0x01010321, 0x01010322, 0x01010323,
      0x01010324, 0x01010325, 0x01010326, 0x01010327,
      0x01010328, 0x010103B5, 0x010103B6, 0x010103FA,
      0x01010440, 0x7F040032, 0x7F040035, 0x7F040066,
      0x7F040067, 0x7F040068, 0x7F0400C5, 0x7F040160,
      0x7F040164, 0x7F040165, 0x7F0401CF, 0x7F0401E2,
      0x7F040266, 0x7F040267, 0x7F040268, 0x7F040269,
      0x7F04026A, 0x7F04026B, 0x7F04026C, 0x7F04026D,
      0x7F04026E, 0x7F04026F, 0x7F040270, 0x7F040271,
      0x7F040272, 0x7F040274, 0x7F040275, 0x7F040276,
      0x7F040277, 0x7F040278, 0x7F040323, 0x7F0403BA,
      0x7F0403BB, 0x7F0403BC, 0x7F0403BD, 0x7F0403BE,
      0x7F0403BF, 0x7F0403C0, 0x7F0403C1, 0x7F0403C2,
      0x7F0403C3, 0x7F0403C4, 0x7F0403C5, 0x7F0403C6,
      0x7F0403C7, 0x7F0403C8, 0x7F0403C9, 0x7F0403CA,
      0x7F0403CB, 0x7F0403CD, 0x7F0403CE, 0x7F0403CF,
      0x7F0403D0, 0x7F0403D1, 0x7F0403D2, 0x7F0403D3,
      0x7F0403D4, 0x7F0403D5, 0x7F0403D6, 0x7F0403D7,
      0x7F0403D8, 0x7F0403D9, 0x7F0403DA, 0x7F0403DB,
      0x7F0403DC, 0x7F0403DD, 0x7F0403DE, 0x7F0403DF,
      0x7F0403E0, 0x7F0403E1, 0x7F0403E2, 0x7F0403E4,
      0x7F0403E5, 0x7F0403E6, 0x7F0403E7, 0x7F0403E9,
      0x7F0403EA, 0x7F0403EB, 0x7F0403EC, 0x7F0403ED,
      0x7F0403EE, 0x7F0403EF, 0x7F0403F0, 0x7F0403F1,
      0x7F0403F4, 0x7F0403F9, 0x7F0404AA, 0x7F0404AB,
      0x7F0404DC, 0x7F0404E6, 0x7F0404EB, 0x7F0404FA,
      0x7F040642, 0x7F040644
    };

    public static final int[] idsV1 = new int[]{
      0x7F0403A3, 0x7F040575
    };

    /**
     * 0x010100B3 leads, followed by six 0x7F04 values, among them 0x7F0403B5 to 0x7F0403B7 in a
     * row.
     */
    public static final int[] idsW1 = new int[]{
      0x010100B3, 0x7F0403B5, 0x7F0403B6, 0x7F0403B7,
      0x7F0403E8, 0x7F0403F2, 0x7F0403F3
    };

    public static final int[] idsX1 = new int[]{
      0x7F04003C, 0x7F0401B2, 0x7F0401B3, 0x7F0401B4,
      0x7F0401B5, 0x7F0401B6, 0x7F0401B7, 0x7F0401B9,
      0x7F0401BA, 0x7F0401BB, 0x7F040475
    };

    public static final int[] idsY1 = new int[]{
      0x7F04003A, 0x7F04003B, 0x7F040065, 0x7F040110,
      0x7F0401E7, 0x7F04031E, 0x7F040557, 0x7F0405F6
    };

    public static final int[] idsZ1 = new int[]{
      0x7F04020A
    };

    public static final int[] idsa2 = new int[]{
      0x7F040107, 0x7F04020A, 0x7F040231, 0x7F040232,
      0x7F04032F, 0x7F040539, 0x7F04053D
    };

    public static final int[] idsb2 = new int[]{
      0x7F040069, 0x7F04006A
    };

    /**
     * Holds 78 entries. Two long continuous runs, 0x7F040242 to 0x7F04024E (13 values) and
     * 0x7F040285 to 0x7F040294 (16 values), take up a large share of it.
     */
    public static final int[] idse2 = new int[]{
      0x0101000E, 0x7F040052, 0x7F040053, 0x7F040075,
      0x7F040076, 0x7F04007D, 0x7F04007E, 0x7F040093,
      0x7F04014E, 0x7F04014F, 0x7F0401C6, 0x7F0401CC,
      0x7F0401DE, 0x7F0401EC, 0x7F04020A, 0x7F04021B,
      0x7F040239, 0x7F04023E, 0x7F040242, 0x7F040243,
      0x7F040244, 0x7F040245, 0x7F040246, 0x7F040247,
      0x7F040248, 0x7F040249, 0x7F04024A, 0x7F04024B,
      0x7F04024C, 0x7F04024D, 0x7F04024E, 0x7F040285,
      0x7F040286, 0x7F040287, 0x7F040288, 0x7F040289,
      0x7F04028A, 0x7F04028B, 0x7F04028C, 0x7F04028D,
      0x7F04028E, 0x7F04028F, 0x7F040290, 0x7F040291,
      0x7F040292, 0x7F040293, 0x7F040294, 0x7F040322,
      0x7F04032F, 0x7F04033B, 0x7F0403FE, 0x7F0403FF,
      0x7F040400, 0x7F040401, 0x7F040402, 0x7F040403,
      0x7F04046B, 0x7F0404F4, 0x7F04050F, 0x7F040526,
      0x7F04052E, 0x7F040539, 0x7F040548, 0x7F040549,
      0x7F0405EE, 0x7F0405EF, 0x7F0405F0, 0x7F040646,
      0x7F040664, 0x7F040672, 0x7F04067E, 0x7F04067F,
      0x7F040680, 0x7F04068E
    };

    /**
     * The single entry 0x7F040069 is also the first of the two entries in idsb2.
     */
    public static final int[] idsf2 = new int[]{
      0x7F040069
    };

    public static final int[] idsh2 = new int[]{
      0x7F040398, 0x7F040406
    };

    public static final int[] idsi2 = new int[]{
      0x7F04027B, 0x7F04027C, 0x7F04027D, 0x7F04027E,
      0x7F04027F, 0x7F040280, 0x7F040281
    };

    public static final int[] idsj2 = new int[]{
      0x01010532, 0x01010533, 0x0101053F, 0x0101056F,
      0x01010570, 0x7F040279, 0x7F040282, 0x7F040283,
      0x7F040284, 0x7F04064A
    };

    public static final int[] idsk2 = new int[]{
      0x01010109, 0x01010200, 0x7F040297
    };

    /**
     * idsp2 is this array with 0x010100D0 removed. The two are separate objects, so editing one
     * leaves the other unchanged.
     */
    public static final int[] idso2 = new int[]{
      0x01010003, 0x010100D0, 0x010100D1
    };

    public static final int[] idsp2 = new int[]{
      0x01010003, 0x010100D1
    };

    /**
     * All twelve entries have the 0x0101 prefix, including the continuous runs 0x010101A1 to
     * 0x010101A4 and 0x01010510 to 0x01010513.
     */
    public static final int[] idsq2 = new int[]{
      0x0101019D, 0x0101019E, 0x010101A1, 0x010101A2,
      0x010101A3, 0x010101A4, 0x01010201, 0x0101020B,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static final int[] idsr2 = new int[]{
      0x010101A5, 0x01010514
    };

    public static final int[] idss2 = new int[]{
      0x7F040030, 0x7F040077, 0x7F040091, 0x7F040177,
      0x7F0401AC, 0x7F04034A, 0x7F04034B, 0x7F04034C,
      0x7F04034D, 0x7F0404CA, 0x7F040511, 0x7F040512,
      0x7F040514, 0x7F040675
    };

    public static final int[] idst2 = new int[]{
      0x7F040431, 0x7F040432, 0x7F040433, 0x7F0404CC,
      0x7F0404CE, 0x7F0404CF, 0x7F0404D1, 0x7F0404D3
    };

    /**
     * Holds 19 entries. Its twelve 0x0101 values, 0x0101031F to 0x01010328 plus 0x010103FA and
     * 0x01010440, reappear in idsc8 except for 0x0101031F.
     */
    public static final int[] idsu2 = new int[]{
      0x0101031F, 0x01010320, 0x01010321, 0x01010322,
      0x01010323, 0x01010324, 0x01010325, 0x01010326,
      0x01010327, 0x01010328, 0x010103FA, 0x01010440,
      0x7F0401B1, 0x7F040298, 0x7F0404AA, 0x7F0404AC,
      0x7F040640, 0x7F040642, 0x7F040644
    };

    /**
     * idsx2 matches this array in 20 of its 21 entries. Only this one has 0x7F04067B, and only
     * idsx2 has 0x7F040676, so both arrays still have 21 entries but differ at their ends.
     */
    public static final int[] idsv2 = new int[]{
      0x0101031F, 0x01010322, 0x01010323, 0x01010324,
      0x01010325, 0x01010326, 0x01010327, 0x01010328,
      0x010103FA, 0x01010440, 0x7F0401B1, 0x7F040298,
      0x7F0404AA, 0x7F0404AC, 0x7F040642, 0x7F040644,
      0x7F040677, 0x7F040678, 0x7F040679, 0x7F04067A,
      0x7F04067B
    };

    public static final int[] idsw2 = new int[]{
      0x7F0401B1, 0x7F0401E2, 0x7F040298, 0x7F0403A1,
      0x7F0404AC, 0x7F0404DC, 0x7F0404E1, 0x7F0404E2,
      0x7F0404E3, 0x7F0404E4, 0x7F040547, 0x7F040642
    };

    public static final int[] idsx2 = new int[]{
      0x0101031F, 0x01010322, 0x01010323, 0x01010324,
      0x01010325, 0x01010326, 0x01010327, 0x01010328,
      0x010103FA, 0x01010440, 0x7F0401B1, 0x7F040298,
      0x7F0404AA, 0x7F0404AC, 0x7F040642, 0x7F040644,
      0x7F040676, 0x7F040677, 0x7F040678, 0x7F040679,
      0x7F04067A
    };

    public static final int[] idsy2 = new int[]{
      0x7F040298, 0x7F0404AC, 0x7F0404AD, 0x7F0404AE,
      0x7F0404C2, 0x7F0404C4, 0x7F0404C5, 0x7F040647,
      0x7F040648, 0x7F040649, 0x7F04066F, 0x7F040670,
      0x7F040671
    };

    /**
     * Holds 80 entries. It shares the 0x7F0403BA to 0x7F0403E7 block with idsR1 but lacks
     * 0x7F0403DC there, and it ends with four values from 0x7F040469 upward.
     */
    public static final int[] idsz2 = new int[]{
      0x010100C4, 0x010100F4, 0x010100F5, 0x010100F7,
      0x010100F8, 0x010100F9, 0x010100FA, 0x010103B5,
      0x010103B6, 0x7F040066, 0x7F040067, 0x7F040068,
      0x7F0400C5, 0x7F040164, 0x7F040165, 0x7F040323,
      0x7F0403BA, 0x7F0403BB, 0x7F0403BC, 0x7F0403BD,
      0x7F0403BE, 0x7F0403BF, 0x7F0403C0, 0x7F0403C1,
      0x7F0403C2, 0x7F0403C3, 0x7F0403C4, 0x7F0403C5,
      0x7F0403C6, 0x7F0403C7, 0x7F0403C8, 0x7F0403C9,
      0x7F0403CA, 0x7F0403CB, 0x7F0403CC, 0x7F0403CD,
      0x7F0403CE, 0x7F0403CF, 0x7F0403D0, 0x7F0403D1,
      0x7F0403D2, 0x7F0403D3, 0x7F0403D4, 0x7F0403D5,
      0x7F0403D6, 0x7F0403D7, 0x7F0403D8, 0x7F0403D9,
      0x7F0403DA, 0x7F0403DB, 0x7F0403DD, 0x7F0403DE,
      0x7F0403DF, 0x7F0403E0, 0x7F0403E1, 0x7F0403E2,
      0x7F0403E3, 0x7F0403E4, 0x7F0403E5, 0x7F0403E6,
      0x7F0403E7, 0x7F0403E9, 0x7F0403EA, 0x7F0403EB,
      0x7F0403EC, 0x7F0403ED, 0x7F0403EE, 0x7F0403EF,
      0x7F0403F0, 0x7F0403F1, 0x7F0403F4, 0x7F0403F9,
      0x7F040469, 0x7F04046F, 0x7F040477, 0x7F04047B
    };

    public static final int[] idsA2 = new int[]{
      0x010100AF, 0x010100C4, 0x01010126, 0x01010127,
      0x01010128, 0x7F0401D6, 0x7F0401DB, 0x7F040471,
      0x7F040537
    };

    public static final int[] idsB2 = new int[]{
      0x010100B3, 0x010100F4, 0x010100F5, 0x01010181
    };

    public static final int[] idsC2 = new int[]{
      0x7F04034E, 0x7F040352, 0x7F04063C
    };

    public static final int[] idsD2 = new int[]{
      0x010102AC, 0x010102AD
    };

    public static final int[] idsE2 = new int[]{
      0x7F04004B, 0x7F04004C, 0x7F04004D, 0x7F04004E,
      0x7F040052
    };

    public static final int[] idsF2 = new int[]{
      0x7F040435, 0x7F040436, 0x7F040437, 0x7F040438,
      0x7F040439, 0x7F04043A
    };

    public static final int[] idsG2 = new int[]{
      0x01010220, 0x0101048C, 0x7F0401F0, 0x7F040540,
      0x7F040541, 0x7F040542, 0x7F040543
    };

    public static final int[] idsO2 = new int[]{
      0x010100D4, 0x010101B7, 0x010101B8, 0x010101B9,
      0x010101BA, 0x010101E5, 0x7F040052, 0x7F040053,
      0x7F040180, 0x7F04020A, 0x7F04033C, 0x7F04033E,
      0x7F04033F, 0x7F040340, 0x7F040342, 0x7F040343,
      0x7F04050F, 0x7F040526, 0x7F04052E, 0x7F04057A,
      0x7F04057B, 0x7F040625
    };

    /**
     * Shares 0x7F040523 and 0x7F040546 with idsB1. 0x0101000E also opens idse2, idst4, idso5 and
     * idsB6.
     */
    public static final int[] idsj3 = new int[]{
      0x0101000E, 0x7F0400CA, 0x7F040523, 0x7F040546
    };

    public static final int[] idso3 = new int[]{
      0x0101020D, 0x7F040052, 0x7F0401C0, 0x7F0401C3,
      0x7F0401C4, 0x7F0401C5, 0x7F0404B9, 0x7F0404FF,
      0x7F04068B, 0x7F04068C, 0x7F04068D
    };

    public static final int[] idsy3 = new int[]{
      0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA,
      0x7F040385, 0x7F040391, 0x7F040392, 0x7F040399,
      0x7F04039A, 0x7F04039F
    };

    public static final int[] idsJ3 = new int[]{
      0x010101E5, 0x7F0400B4, 0x7F0400CC, 0x7F0400CE,
      0x7F0400CF, 0x7F0400D0, 0x7F0400D1, 0x7F04050F,
      0x7F040526, 0x7F04052E, 0x7F04056F, 0x7F04057A,
      0x7F04057B
    };

    public static final int[] idsK3 = new int[]{
      0x01010107, 0x7F040099, 0x7F04009B, 0x7F04009D,
      0x7F04009E, 0x7F0400A3, 0x7F0400C4, 0x7F0400D3,
      0x7F04021C, 0x7F040223, 0x7F040666
    };

    public static final int[] idsV3 = new int[]{
      0x7F040570, 0x7F040571
    };

    public static final int[] idsW3 = new int[]{
      0x7F0401D7, 0x7F0401D9, 0x7F0401DA, 0x7F0401DC,
      0x7F0403AC
    };

    /**
     * Both entries, 0x7F0400A3 and 0x7F040666, also appear in idsK3, and 0x7F040666 is the only
     * entry of idsH5.
     */
    public static final int[] idsX3 = new int[]{
      0x7F0400A3, 0x7F040666
    };

    /**
     * The pair 0x7F040526 and 0x7F04052E recurs together in many arrays, such as idsg0, idsh0,
     * idsL0, idse2, idsO2, idsJ3, idsE4, idsF4, idsh5, idsi5, idsq5 and idsB6. idsC4 has
     * 0x7F040526 without its partner.
     */
    public static final int[] idsa4 = new int[]{
      0x7F040526, 0x7F04052E
    };

    public static final int[] idsd4 = new int[]{
      0x7F0405FA, 0x7F0405FB, 0x7F0405FC, 0x7F0405FD,
      0x7F040637, 0x7F040638, 0x7F040639
    };

    /**
     * idsi4 differs from this array only in its first entry (0x01010034 there, 0x010104B6 here);
     * both end with 0x0101057F and 0x7F040405.
     */
    public static final int[] idse4 = new int[]{
      0x010104B6, 0x0101057F, 0x7F040405
    };

    public static final int[] idsi4 = new int[]{
      0x01010034, 0x0101057F, 0x7F040405
    };

    public static final int[] idsm4 = new int[]{
      0x7F040052, 0x7F0400FB, 0x7F0403A2
    };

    public static final int[] idsn4 = new int[]{
      0x7F040419, 0x7F04041B, 0x7F0404B3, 0x7F040583,
      0x7F040616
    };

    /**
     * All six entries have the 0x0101 prefix. idsu4 contains five of them but has 0x010101E1 to
     * 0x010101E5 where this array has 0x010101E0.
     */
    public static final int[] idst4 = new int[]{
      0x0101000E, 0x010100D0, 0x01010194, 0x010101DE,
      0x010101DF, 0x010101E0
    };

    public static final int[] idsu4 = new int[]{
      0x01010002, 0x0101000E, 0x010100D0, 0x01010106,
      0x01010194, 0x010101DE, 0x010101DF, 0x010101E1,
      0x010101E2, 0x010101E3, 0x010101E4, 0x010101E5,
      0x0101026F, 0x7F04000F, 0x7F040023, 0x7F040025,
      0x7F04002F, 0x7F040168, 0x7F040342, 0x7F040343,
      0x7F0404C0, 0x7F040535, 0x7F04062D
    };

    public static final int[] idsv4 = new int[]{
      0x010100AE, 0x0101012C, 0x0101012D, 0x0101012E,
      0x0101012F, 0x01010130, 0x01010131, 0x7F0404F3,
      0x7F04057C
    };

    public static final int[] idsw4 = new int[]{
      0x7F04047C, 0x7F04047D, 0x7F04047E, 0x7F04047F,
      0x7F040480, 0x7F040481
    };

    public static final int[] idsx4 = new int[]{
      0x7F040032, 0x7F040035, 0x7F0401E2, 0x7F0404A9,
      0x7F0404AB, 0x7F0404DC, 0x7F0404F8, 0x7F0404F9,
      0x7F0404FA, 0x7F040642
    };

    public static final int[] idsy4 = new int[]{
      0x7F0404C3, 0x7F0404C6
    };

    public static final int[] idsz4 = new int[]{
      0x7F040038, 0x7F0401AE, 0x7F0403B2, 0x7F040482,
      0x7F0404AA, 0x7F04053A
    };

    /**
     * The second entry, 0x7F0403B3, also appears in idsd8.
     */
    public static final int[] idsA4 = new int[]{
      0x7F0401C7, 0x7F0403B3
    };

    public static final int[] idsB4 = new int[]{
      0x7F0405AE, 0x7F0405AF, 0x7F0405B0
    };

    public static final int[] idsC4 = new int[]{
      0x01010155, 0x01010159, 0x010101A5, 0x7F040430,
      0x7F040526
    };

    public static final int[] idsD4 = new int[]{
      0x7F040026, 0x7F040052, 0x7F04020A, 0x7F040383,
      0x7F040384, 0x7F040389, 0x7F04038A, 0x7F04038E,
      0x7F04038F, 0x7F040390, 0x7F04039C, 0x7F04039D,
      0x7F04039E, 0x7F04039F, 0x7F0403A7, 0x7F040472
    };

    public static final int[] idsE4 = new int[]{
      0x7F040328, 0x7F04038C, 0x7F040474, 0x7F0404CC,
      0x7F0404D1, 0x7F0404D3, 0x7F040526, 0x7F04052E
    };

    public static final int[] idsF4 = new int[]{
      0x010100B3, 0x010100D4, 0x010100DD, 0x0101011F,
      0x7F040081, 0x7F0401D9, 0x7F0401DA, 0x7F0401EE,
      0x7F04020A, 0x7F040328, 0x7F040384, 0x7F040386,
      0x7F040388, 0x7F040389, 0x7F04038A, 0x7F04038B,
      0x7F040390, 0x7F040391, 0x7F040392, 0x7F040393,
      0x7F040394, 0x7F040395, 0x7F040396, 0x7F040397,
      0x7F04039B, 0x7F04039D, 0x7F04039F, 0x7F0403A0,
      0x7F040472, 0x7F040526, 0x7F04052E, 0x7F04057D,
      0x7F04057E, 0x7F04057F, 0x7F040580, 0x7F04062E
    };

    public static final int[] idsG4 = new int[]{
      0x7F0400F8, 0x7F0405AD
    };

    public static final int[] idsH4 = new int[]{
      0x7F04003E, 0x7F0401DF, 0x7F0401E0, 0x7F0401E1,
      0x7F040404, 0x7F040464, 0x7F04046E, 0x7F0404AF,
      0x7F0404B7, 0x7F0404C8, 0x7F040510, 0x7F04055C,
      0x7F04055D, 0x7F04055E, 0x7F04055F, 0x7F040560,
      0x7F04062F, 0x7F040630, 0x7F040631
    };

    /**
     * Two 0x0101 entries and one 0x7F04 entry. 0x01010176 also appears in idsB5.
     */
    public static final int[] idsI4 = new int[]{
      0x01010176, 0x010102C9, 0x7F0404C9
    };

    public static final int[] idsJ4 = new int[]{
      0x7F04056C
    };

    public static final int[] idsK4 = new int[]{
      0x010100DC, 0x0101031F, 0x7F0403DC, 0x7F0404AA,
      0x7F040673
    };

    public static final int[] idsL4 = new int[]{
      0x7F040451
    };

    public static final int[] idsN4 = new int[]{
      0x7F040479, 0x7F040668
    };

    public static final int[] idsO4 = new int[]{
      0x7F0404CB, 0x7F0404D2
    };

    public static final int[] idsP4 = new int[]{
      0x010100C4, 0x010100EB, 0x010100F1, 0x7F04024F,
      0x7F040250, 0x7F040251, 0x7F040252, 0x7F040253,
      0x7F0403B4, 0x7F04050D, 0x7F04054E, 0x7F040563
    };

    public static final int[] idsR4 = new int[]{
      0x7F040357
    };

    public static final int[] idsS4 = new int[]{
      0x7F040070
    };

    public static final int[] idsU4 = new int[]{
      0x01010034, 0x0101014F, 0x01010150, 0x7F040052,
      0x7F0401C8, 0x7F0401CA, 0x7F04020A, 0x7F040296,
      0x7F040330, 0x7F0404B3, 0x7F04057A, 0x7F04057B,
      0x7F040614
    };

    public static final int[] idsV4 = new int[]{
      0x01010034, 0x010100DA, 0x0101011F, 0x0101014F,
      0x01010150, 0x01010220, 0x01010264, 0x7F040033,
      0x7F040034, 0x7F040041, 0x7F040048, 0x7F040052,
      0x7F0400FD, 0x7F04015E, 0x7F0401C9, 0x7F040320,
      0x7F040328, 0x7F040330, 0x7F040344, 0x7F0403B1,
      0x7F0404FB, 0x7F0404FC, 0x7F04051A, 0x7F04051B,
      0x7F04051C, 0x7F040581, 0x7F04058A, 0x7F040665,
      0x7F040674
    };

    /**
     * Ten entries from 0x7F04017B to 0x7F040185, a continuous block except for 0x7F040180, which
     * appears in idsO2 instead.
     */
    public static final int[] idsW4 = new int[]{
      0x7F04017B, 0x7F04017C, 0x7F04017D, 0x7F04017E,
      0x7F04017F, 0x7F040181, 0x7F040182, 0x7F040183,
      0x7F040184, 0x7F040185
    };

    public static final int[] idsh5 = new int[]{
      0x7F04016F, 0x7F040170, 0x7F040171, 0x7F040172,
      0x7F040173, 0x7F040174, 0x7F040175, 0x7F040526,
      0x7F04052E, 0x7F04057A, 0x7F04057B
    };

    public static final int[] idsi5 = new int[]{
      0x0101011F, 0x01010120, 0x01010440, 0x7F040052,
      0x7F04006B, 0x7F04017A, 0x7F040526, 0x7F04052E
    };

    public static final int[] idso5 = new int[]{
      0x0101000E, 0x01010024, 0x01010146, 0x010102DE,
      0x010102DF, 0x7F040324, 0x7F040325, 0x7F0403A5,
      0x7F0403A6, 0x7F04047A, 0x7F0405F7, 0x7F0405F8,
      0x7F0405F9, 0x7F0405FE, 0x7F0405FF, 0x7F040600,
      0x7F040604, 0x7F040605, 0x7F040606, 0x7F040607,
      0x7F040608, 0x7F04060C, 0x7F04060D, 0x7F04060E,
      0x7F040633, 0x7F040634, 0x7F040635, 0x7F04063A,
      0x7F04063B, 0x7F04063C
    };

    public static final int[] idsp5 = new int[]{
      0x7F04054B, 0x7F04054C, 0x7F04054D
    };

    public static final int[] idsq5 = new int[]{
      0x0101011F, 0x7F040024, 0x7F040036, 0x7F04004F,
      0x7F040052, 0x7F040053, 0x7F04020A, 0x7F040465,
      0x7F040526, 0x7F04052E
    };

    public static final int[] idsB5 = new int[]{
      0x010100B2, 0x01010176, 0x0101017B, 0x01010262,
      0x7F0404EE
    };

    public static final int[] idsC5 = new int[]{
      0x010100D0, 0x7F040166
    };

    /**
     * Same six values as idsh, held in a separate array object.
     */
    public static final int[] idsD5 = new int[]{
      0x0101011C, 0x01010194, 0x01010195, 0x01010196,
      0x0101030C, 0x0101030D
    };

    public static final int[] idsE5 = new int[]{
      0x01010199
    };

    public static final int[] idsF5 = new int[]{
      0x7F0401CB
    };

    public static final int[] idsG5 = new int[]{
      0x01010124, 0x01010125, 0x01010142, 0x7F04053B,
      0x7F04055B, 0x7F04058C, 0x7F04058D, 0x7F04058F,
      0x7F040601, 0x7F040602, 0x7F040603, 0x7F040632,
      0x7F04063E, 0x7F04063F
    };

    public static final int[] idsH5 = new int[]{
      0x7F040666
    };

    public static final int[] idsI5 = new int[]{
      0x01010002, 0x010100F2, 0x0101014F
    };

    /**
     * Holds 27 entries spanning 0x7F040590 to 0x7F0405AC. That span contains every value except
     * 0x7F0405A6 and 0x7F0405A9, so the position of a value in this array is not its offset from
     * the first entry once past 0x7F0405A5.
     */
    public static final int[] idsJ5 = new int[]{
      0x7F040590, 0x7F040591, 0x7F040592, 0x7F040593,
      0x7F040594, 0x7F040595, 0x7F040596, 0x7F040597,
      0x7F040598, 0x7F040599, 0x7F04059A, 0x7F04059B,
      0x7F04059C, 0x7F04059D, 0x7F04059E, 0x7F04059F,
      0x7F0405A0, 0x7F0405A1, 0x7F0405A2, 0x7F0405A3,
      0x7F0405A4, 0x7F0405A5, 0x7F0405A7, 0x7F0405A8,
      0x7F0405AA, 0x7F0405AB, 0x7F0405AC
    };

    /**
     * Twelve values with the 0x0101 prefix, then four with the 0x7F04 prefix. Those four also all
     * appear in idsr.
     */
    public static final int[] idsl6 = new int[]{
      0x01010095, 0x01010096, 0x01010097, 0x01010098,
      0x0101009A, 0x0101009B, 0x01010161, 0x01010162,
      0x01010163, 0x01010164, 0x010103AC, 0x01010585,
      0x7F04027A, 0x7F040283, 0x7F0405B1, 0x7F0405E8
    };

    public static final int[] idsz6 = new int[]{
      0x7F0405E3
    };

    /**
     * Holds 78 entries, seven with the 0x0101 prefix. It includes the continuous runs 0x7F040086
     * to 0x7F040090 and 0x7F040565 to 0x7F04056B.
     */
    public static final int[] idsB6 = new int[]{
      0x0101000E, 0x0101009A, 0x0101011F, 0x0101013F,
      0x01010150, 0x01010157, 0x0101015A, 0x7F040086,
      0x7F040087, 0x7F040088, 0x7F040089, 0x7F04008A,
      0x7F04008B, 0x7F04008C, 0x7F04008D, 0x7F04008E,
      0x7F04008F, 0x7F040090, 0x7F040186, 0x7F040187,
      0x7F040188, 0x7F040189, 0x7F04018A, 0x7F04018B,
      0x7F0401AF, 0x7F0401B0, 0x7F040211, 0x7F040212,
      0x7F040213, 0x7F040214, 0x7F040215, 0x7F040216,
      0x7F040217, 0x7F040218, 0x7F04021D, 0x7F04021E,
      0x7F04021F, 0x7F040220, 0x7F040221, 0x7F040222,
      0x7F040224, 0x7F040225, 0x7F040228, 0x7F04032A,
      0x7F04032B, 0x7F04032C, 0x7F04032D, 0x7F040333,
      0x7F040334, 0x7F040335, 0x7F040336, 0x7F0404D7,
      0x7F0404D8, 0x7F0404D9, 0x7F0404DA, 0x7F0404DB,
      0x7F0404E7, 0x7F0404E8, 0x7F0404E9, 0x7F0404F0,
      0x7F0404F1, 0x7F0404F2, 0x7F040526, 0x7F04052E,
      0x7F040565, 0x7F040566, 0x7F040567, 0x7F040568,
      0x7F040569, 0x7F04056A, 0x7F04056B, 0x7F040587,
      0x7F040588, 0x7F040589
    };

    public static final int[] idsW7 = new int[]{
      0x01010034, 0x7F040219, 0x7F04021A
    };

    /**
     * Holds 30 entries. The run 0x7F040169 to 0x7F04016E also appears in idsa, and so do
     * 0x7F040418, 0x7F0404EE, 0x7F040582 and 0x7F040615.
     */
    public static final int[] idsa8 = new int[]{
      0x010100AF, 0x01010140, 0x7F04009A, 0x7F040105,
      0x7F040106, 0x7F040169, 0x7F04016A, 0x7F04016B,
      0x7F04016C, 0x7F04016D, 0x7F04016E, 0x7F040418,
      0x7F04041A, 0x7F040466, 0x7F040472, 0x7F0404B1,
      0x7F0404B2, 0x7F0404EE, 0x7F040582, 0x7F040584,
      0x7F040585, 0x7F040615, 0x7F04061A, 0x7F04061B,
      0x7F04061C, 0x7F04061D, 0x7F04061E, 0x7F04061F,
      0x7F040621, 0x7F040622
    };

    public static final int[] idsb8 = new int[]{
      0x01010034, 0x01010098, 0x010100D5, 0x010100F6,
      0x0101013F, 0x01010140, 0x0101014F, 0x7F040052,
      0x7F040538
    };

    /**
     * Eleven 0x0101 values, 0x01010320 to 0x01010328 plus 0x010103FA and 0x01010440, followed by
     * 0x7F040640.
     */
    public static final int[] idsc8 = new int[]{
      0x01010320, 0x01010321, 0x01010322, 0x01010323,
      0x01010324, 0x01010325, 0x01010326, 0x01010327,
      0x01010328, 0x010103FA, 0x01010440, 0x7F040640
    };

    public static final int[] idsd8 = new int[]{
      0x010100D0, 0x7F040047, 0x7F040162, 0x7F040163,
      0x7F040205, 0x7F0403B3, 0x7F0404A7, 0x7F0404DC,
      0x7F040564, 0x7F040641, 0x7F040643
    };

    public static final int[] idse8 = new int[]{
      0x7F040166, 0x7F040508, 0x7F040509, 0x7F04050A,
      0x7F04050B
    };

    /**
     * 0x01010000 is the smallest value held by any array in the class, so it comes first here.
     */
    public static final int[] idsf8 = new int[]{
      0x01010000, 0x010100DA, 0x7F0404CD, 0x7F0404D0,
      0x7F0405F5
    };

    public static final int[] idsg8 = new int[]{
      0x010100D4, 0x7F040052, 0x7F040053
    };

    public static final int[] idsh8 = new int[]{
      0x010100C4
    };

    /**
     * The last array holds three 0x0101 values. 0x010100D0 also appears in idsi, idsR1, idsU1,
     * idso2, idst4, idsu4, idsC5 and idsd8.
     */
    public static final int[] idsi8 = new int[]{
      0x010100D0, 0x010100F2, 0x010100F3
    };
  }
