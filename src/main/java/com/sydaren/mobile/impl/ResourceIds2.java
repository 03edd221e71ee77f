/*
 * Holds named, shared integer tables as public static fields grouped in nested classes.
 * StyleableIds builds its int arrays in one static initializer that runs once, the first time the
 * JVM initializes that class. CounterIds keeps three int fields and, while it is initialized,
 * hands its own class object and a number to RuntimeSupport.StringLookup.register. The other
 * nested classes are empty. No method reads these values here, so callers reach them by field
 * access, and the first such access sets off the matching class's initializer.
 */
package com.sydaren.mobile.impl;

/**
 * Only a namespace for the nested classes. It has no fields or initializer of its own, and by Java
 * rules initializing one nested class does not initialize this outer class or any sibling, so each
 * group pays its setup cost on its own.
 */
public final class ResourceIds2 {

  /**
   * Each ResourceKind class is final and has no members or initializer, so it can neither be
   * subclassed nor hold state. A class literal such as ResourceKindA.class still names a distinct
   * type that code can pass around or compare. Naming it runs nothing.
   */
  public static final class ResourceKindA {
  }

  /**
   * Unlike the other small nested classes, this one has work to do when it is initialized: its
   * static block calls into RuntimeSupport. Reading or writing any of its three fields sets off
   * that initialization first. Using CounterIds.class alone does not, because a class literal does
   * not initialize a class.
   */
  public static final class CounterIds {
    /**
     * These three fields are not final and nothing in this file assigns them, so Java starts each
     * at 0. Because they are not compile-time constants, javac cannot inline them into callers.
     * Every read goes through the field and sees whatever value was last stored.
     */
    public static int counterA;
    public static int counterB;
    public static int counterC;

    static {
      // Runs once, inside the JVM's class initialization lock, before any thread's first access to
      // a CounterIds field returns. If register throws, CounterIds fails with
      // ExceptionInInitializerError, and later accesses get NoClassDefFoundError instead of
      // running the block again. The number passed is given as is and is not explained here.
      RuntimeSupport.StringLookup.register(CounterIds.class, 0x24f);
    }
  }

  public static final class ResourceKindB {
  }

  public static final class ResourceKindC {
  }

  public static final class ResourceKindD {
  }

  public static final class ResourceKindE {
  }

  public static final class ResourceKindF {
  }

  public static final class ResourceKindG {
  }

  public static final class ResourceKindI {
  }

  public static final class ResourceKindJ {
  }

  public static final class ResourceKindK {
  }

  public static final class ResourceKindL {
  }

  public static final class ResourceKindM {
  }

  public static final class ResourceKindN {
  }

  public static final class ResourceKindO {
  }

  public static final class ResourceKindP {
  }

  public static final class ResourceKindR {
  }

  /**
   * Holds 170 array fields in seven letter-suffixed groups: Lower, Upper, LowerZero, UpperZero,
   * LowerOne and UpperOne have 26 each, and LowerTwo has 14. The static block below fills them
   * group by group in declaration order. Each array is a separate object, even where two hold the
   * same numbers.
   */
  public static final class StyleableIds {

    /**
     * These fields are public, static and not final, so any code can swap the whole array, and any
     * caller can overwrite elements in place. The arrays are shared, so such writes show up for
     * every other reader. Only the initial assignment has the visibility guarantee of class
     * initialization; a later reassignment from another thread has none.
     */
    public static int[] styleableGroupLowerA;
    public static int[] styleableGroupLowerB;
    public static int[] styleableGroupLowerC;
    public static int[] styleableGroupLowerD;
    public static int[] styleableGroupLowerE;
    public static int[] styleableGroupLowerF;
    public static int[] styleableGroupLowerG;
    public static int[] styleableGroupLowerH;
    public static int[] styleableGroupLowerI;
    public static int[] styleableGroupLowerJ;
    public static int[] styleableGroupLowerK;
    public static int[] styleableGroupLowerL;
    public static int[] styleableGroupLowerM;
    public static int[] styleableGroupLowerN;
    public static int[] styleableGroupLowerO;
    public static int[] styleableGroupLowerP;
    public static int[] styleableGroupLowerQ;
    public static int[] styleableGroupLowerR;
    public static int[] styleableGroupLowerS;
    public static int[] styleableGroupLowerT;
    public static int[] styleableGroupLowerU;
    public static int[] styleableGroupLowerV;
    public static int[] styleableGroupLowerW;
    public static int[] styleableGroupLowerX;
    public static int[] styleableGroupLowerY;
    public static int[] styleableGroupLowerZ;

    /**
     * The Upper group repeats the Lower pattern for the same 26 letters. Nothing ties a Lower
     * field to the Upper field of the same letter; their arrays differ in length and contents. For
     * example, styleableGroupLowerA holds 29 entries and styleableGroupUpperA holds 13.
     */
    public static int[] styleableGroupUpperA;
    public static int[] styleableGroupUpperB;
    public static int[] styleableGroupUpperC;
    public static int[] styleableGroupUpperD;
    public static int[] styleableGroupUpperE;
    public static int[] styleableGroupUpperF;
    public static int[] styleableGroupUpperG;
    public static int[] styleableGroupUpperH;
    public static int[] styleableGroupUpperI;
    public static int[] styleableGroupUpperJ;
    public static int[] styleableGroupUpperK;
    public static int[] styleableGroupUpperL;
    public static int[] styleableGroupUpperM;
    public static int[] styleableGroupUpperN;
    public static int[] styleableGroupUpperO;
    public static int[] styleableGroupUpperP;
    public static int[] styleableGroupUpperQ;
    public static int[] styleableGroupUpperR;
    public static int[] styleableGroupUpperS;
    public static int[] styleableGroupUpperT;
    public static int[] styleableGroupUpperU;
    public static int[] styleableGroupUpperV;
    public static int[] styleableGroupUpperW;
    public static int[] styleableGroupUpperX;
    public static int[] styleableGroupUpperY;
    public static int[] styleableGroupUpperZ;

    /**
     * The Zero and One groups again span A through Z in both cases. Their contents still vary
     * freely: styleableGroupLowerSZero is empty, while styleableGroupLowerYZero holds dozens of
     * values.
     */
    public static int[] styleableGroupLowerAZero;
    public static int[] styleableGroupLowerBZero;
    public static int[] styleableGroupLowerCZero;
    public static int[] styleableGroupLowerDZero;
    public static int[] styleableGroupLowerEZero;
    public static int[] styleableGroupLowerFZero;
    public static int[] styleableGroupLowerGZero;
    public static int[] styleableGroupLowerHZero;
    public static int[] styleableGroupLowerIZero;
    public static int[] styleableGroupLowerJZero;
    public static int[] styleableGroupLowerKZero;
    public static int[] styleableGroupLowerLZero;
    public static int[] styleableGroupLowerMZero;
    public static int[] styleableGroupLowerNZero;
    public static int[] styleableGroupLowerOZero;
    public static int[] styleableGroupLowerPZero;
    public static int[] styleableGroupLowerQZero;
    public static int[] styleableGroupLowerRZero;
    public static int[] styleableGroupLowerSZero;
    public static int[] styleableGroupLowerTZero;
    public static int[] styleableGroupLowerUZero;
    public static int[] styleableGroupLowerVZero;
    public static int[] styleableGroupLowerWZero;
    public static int[] styleableGroupLowerXZero;
    public static int[] styleableGroupLowerYZero;
    public static int[] styleableGroupLowerZZero;
    public static int[] styleableGroupUpperAZero;
    public static int[] styleableGroupUpperBZero;
    public static int[] styleableGroupUpperCZero;
    public static int[] styleableGroupUpperDZero;
    public static int[] styleableGroupUpperEZero;
    public static int[] styleableGroupUpperFZero;
    public static int[] styleableGroupUpperGZero;
    public static int[] styleableGroupUpperHZero;
    public static int[] styleableGroupUpperIZero;
    public static int[] styleableGroupUpperJZero;
    public static int[] styleableGroupUpperKZero;
    public static int[] styleableGroupUpperLZero;
    public static int[] styleableGroupUpperMZero;
    public static int[] styleableGroupUpperNZero;
    public static int[] styleableGroupUpperOZero;
    public static int[] styleableGroupUpperPZero;
    public static int[] styleableGroupUpperQZero;
    public static int[] styleableGroupUpperRZero;
    public static int[] styleableGroupUpperSZero;
    public static int[] styleableGroupUpperTZero;
    public static int[] styleableGroupUpperUZero;
    public static int[] styleableGroupUpperVZero;
    public static int[] styleableGroupUpperWZero;
    public static int[] styleableGroupUpperXZero;
    public static int[] styleableGroupUpperYZero;
    public static int[] styleableGroupUpperZZero;

    public static int[] styleableGroupLowerAOne;
    public static int[] styleableGroupLowerBOne;
    public static int[] styleableGroupLowerCOne;
    public static int[] styleableGroupLowerDOne;
    public static int[] styleableGroupLowerEOne;
    public static int[] styleableGroupLowerFOne;
    public static int[] styleableGroupLowerGOne;
    public static int[] styleableGroupLowerHOne;
    public static int[] styleableGroupLowerIOne;
    public static int[] styleableGroupLowerJOne;
    public static int[] styleableGroupLowerKOne;
    public static int[] styleableGroupLowerLOne;
    public static int[] styleableGroupLowerMOne;
    public static int[] styleableGroupLowerNOne;
    public static int[] styleableGroupLowerOOne;
    public static int[] styleableGroupLowerPOne;
    public static int[] styleableGroupLowerQOne;
    public static int[] styleableGroupLowerROne;
    public static int[] styleableGroupLowerSOne;
    public static int[] styleableGroupLowerTOne;
    public static int[] styleableGroupLowerUOne;
    public static int[] styleableGroupLowerVOne;
    public static int[] styleableGroupLowerWOne;
    public static int[] styleableGroupLowerXOne;
    public static int[] styleableGroupLowerYOne;
    public static int[] styleableGroupLowerZOne;

    public static int[] styleableGroupUpperAOne;
    public static int[] styleableGroupUpperBOne;
    public static int[] styleableGroupUpperCOne;
    public static int[] styleableGroupUpperDOne;
    public static int[] styleableGroupUpperEOne;
    public static int[] styleableGroupUpperFOne;
    public static int[] styleableGroupUpperGOne;
    public static int[] styleableGroupUpperHOne;
    public static int[] styleableGroupUpperIOne;
    public static int[] styleableGroupUpperJOne;
    public static int[] styleableGroupUpperKOne;
    public static int[] styleableGroupUpperLOne;
    public static int[] styleableGroupUpperMOne;
    public static int[] styleableGroupUpperNOne;
    public static int[] styleableGroupUpperOOne;
    public static int[] styleableGroupUpperPOne;
    public static int[] styleableGroupUpperQOne;
    public static int[] styleableGroupUpperROne;
    public static int[] styleableGroupUpperSOne;
    public static int[] styleableGroupUpperTOne;
    public static int[] styleableGroupUpperUOne;
    public static int[] styleableGroupUpperVOne;
    public static int[] styleableGroupUpperWOne;
    public static int[] styleableGroupUpperXOne;
    public static int[] styleableGroupUpperYOne;
    public static int[] styleableGroupUpperZOne;

    /**
     * The Two group ends at N. Its 14 fields, ATwo through NTwo, are the last ones the static
     * block assigns, so reading any of them means the whole block has already finished.
     */
    public static int[] styleableGroupLowerATwo;
    public static int[] styleableGroupLowerBTwo;
    public static int[] styleableGroupLowerCTwo;
    public static int[] styleableGroupLowerDTwo;
    public static int[] styleableGroupLowerETwo;
    public static int[] styleableGroupLowerFTwo;
    public static int[] styleableGroupLowerGTwo;
    public static int[] styleableGroupLowerHTwo;
    public static int[] styleableGroupLowerITwo;
    public static int[] styleableGroupLowerJTwo;
    public static int[] styleableGroupLowerKTwo;
    public static int[] styleableGroupLowerLTwo;
    public static int[] styleableGroupLowerMTwo;
    public static int[] styleableGroupLowerNTwo;

    static {
      // Every array is built here, in one pass, when StyleableIds is first initialized; nothing
      // later rebuilds them. The arrays list their entries in rising numeric order, so any search
      // that assumes sorted input, such as Arrays.binarySearch, works on them as they stand. An
      // entry added out of order would make such a search miss. This first array has 29 entries;
      // index 12 holds 2130969066.
      styleableGroupLowerA = new int[]
              {2130968657, 2130968664, 2130968665, 2130968939, 2130968940, 2130968941, 2130968942,
                      2130968943, 2130968944, 2130968989, 2130969015, 2130969016, 2130969066, 2130969241, 2130969249,
                      2130969257, 2130969258, 2130969265, 2130969288, 2130969317, 2130969475, 2130969664, 2130969730,
                      2130969741, 2130969742, 2130969931, 2130969936, 2130970094, 2130970109
              };
      // A single-element array: index 0 is the only valid position, and any loop over it runs
      // once. The same value, 16842931, also opens styleableGroupUpperT, styleableGroupUpperAZero
      // and styleableGroupLowerROne, so a value found here does not tell which array it came from.
      styleableGroupLowerB = new int[]
              {16842931};
      styleableGroupLowerC = new int[]
              {16843071};
      // Empty, unlike null: length is 0, a loop over it does nothing, and reading index 0 throws
      // ArrayIndexOutOfBoundsException. styleableGroupLowerN, LowerSZero, LowerTZero and
      // LowerUZero are also set to empty arrays. Each is its own object, so == between any two of
      // them is false.
      styleableGroupLowerD = new int[]
              {};
      // Six entries, five of which also appear in styleableGroupLowerA, but at other positions.
      // For example, 2130969936 sits at index 4 here and at index 26 there. An index is only
      // meaningful inside the array it was taken from and cannot be carried across. 2130968829 is
      // the only value here that styleableGroupLowerA lacks.
      styleableGroupLowerE = new int[]
              {2130968657, 2130968664, 2130968829, 2130969241, 2130969936, 2130970109
              };
      styleableGroupLowerF = new int[]
              {2130969100, 2130969297
              };
      // Eight entries: one value near 16.8 million first, then seven above 2.13 billion. Because
      // the array is in rising order, the smaller band always comes before the larger one within
      // it. The same split appears in many arrays below.
      styleableGroupLowerG = new int[]
              {16842994, 2130968736, 2130968739, 2130969453, 2130969464, 2130969657, 2130969851,
                      2130969859
              };
      // Holds the same six numbers, in the same order, as styleableGroupUpperQOne. Arrays.equals
      // on the two returns true, while == returns false. Editing an element of one does not change
      // the other, so a change meant for both must be made twice.
      styleableGroupLowerH = new int[]
              {16843036, 16843156, 16843157, 16843158, 16843532, 16843533
              };
      // 16843161 appears at index 1 here, at index 0 in styleableGroupLowerJ, and as the only
      // entry of styleableGroupUpperROne. It is an example of one value taking different positions
      // in different arrays.
      styleableGroupLowerI = new int[]
              {16842960, 16843161
              };
      styleableGroupLowerJ = new int[]
              {16843161, 16843849, 16843850, 16843851
              };
      // Nine entries: three in the lower band, then six in the upper. Index 3 holds 2130969066,
      // the same value found at index 12 of styleableGroupLowerA, index 2 of styleableGroupLowerV
      // and index 0 of styleableGroupUpperX.
      styleableGroupLowerK = new int[]
              {16842964, 16843919, 16844096, 2130969066, 2130969101, 2130969438, 2130969439,
                      2130969440, 2130969916
              };
      styleableGroupLowerL = new int[]
              {2130969906, 2130969907, 2130969911, 2130969912
              };
      styleableGroupLowerM = new int[]
              {2130969432, 2130969433, 2130969434
              };
      styleableGroupLowerN = new int[]
              {};
      styleableGroupLowerO = new int[]
              {16843033, 2130969889, 2130970091, 2130970092
              };
      // Its first entry, 16843074, shows up again at index 2 of styleableGroupUpperUOne. The rest
      // of this array's four entries do not appear there.
      styleableGroupLowerP = new int[]
              {16843074, 2130970084, 2130970085, 2130970086
              };
      // Starts with 16842804, as do styleableGroupLowerR, UpperD, LowerAOne, UpperFOne, UpperGOne,
      // LowerCTwo and LowerETwo. Code that tells arrays apart by their first element cannot
      // separate these.
      styleableGroupLowerQ = new int[]
              {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
              };
      // Twenty-two entries. Rows are broken at 7, 8 and 7 values, but the line breaks carry no
      // meaning; the array is one flat list.
      styleableGroupLowerR = new int[]
              {16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130969046,
                      2130969047, 2130969048, 2130969049, 2130969051, 2130969052, 2130969053, 2130969054, 2130969073,
                      2130969152, 2130969202, 2130969212, 2130969349, 2130969443, 2130969983, 2130970054
              };
      // The largest array in the Lower group, at 127 entries. An added entry must still go in at
      // its numeric position to keep the rising order that holds throughout.
      styleableGroupLowerS = new int[]
              {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                      2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
                      2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                      2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                      2130968609, 2130968610, 2130968611, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624,
                      2130968648, 2130968709, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968742,
                      2130968743, 2130968773, 2130968784, 2130968846, 2130968847, 2130968848, 2130968852, 2130968853,
                      2130968854, 2130968855, 2130968881, 2130968883, 2130968905, 2130968956, 2130969012, 2130969013,
                      2130969014, 2130969021, 2130969026, 2130969059, 2130969060, 2130969063, 2130969064, 2130969065,
                      2130969257, 2130969279, 2130969447, 2130969448, 2130969449, 2130969450, 2130969465, 2130969466,
                      2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969698,
                      2130969699, 2130969700, 2130969729, 2130969731, 2130969749, 2130969751, 2130969752, 2130969753,
                      2130969782, 2130969789, 2130969791, 2130969792, 2130969870, 2130969871, 2130969946, 2130970018,
                      2130970020, 2130970021, 2130970022, 2130970024, 2130970025, 2130970026, 2130970027, 2130970042,
                      2130970043, 2130970114, 2130970115, 2130970117, 2130970118, 2130970168, 2130970190, 2130970191,
                      2130970192, 2130970193, 2130970194, 2130970195, 2130970196, 2130970197, 2130970198, 2130970199
              };
      // Twenty-eight entries, all in the upper band. The first row alone runs from 2130968646 to
      // 2130968672 with gaps; neighbouring values in the list need not be consecutive numbers.
      styleableGroupLowerT = new int[]
              {2130968646, 2130968658, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672,
                      2130968673, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
                      2130968682, 2130968683, 2130968684, 2130968685, 2130969262, 2130969263, 2130969348, 2130969576,
                      2130969581, 2130969671, 2130969673, 2130970166, 2130970167
              };
      // Eighteen entries, with 16843065 as the only value from the lower band.
      styleableGroupLowerU = new int[]
              {16843065, 2130969246, 2130969287, 2130969290, 2130969295, 2130969595, 2130969840,
                      2130969842, 2130970126, 2130970129, 2130970146, 2130970176, 2130970177, 2130970178, 2130970184,
                      2130970186, 2130970187, 2130970188
              };
      // Seventeen entries, all in the upper band. 2130969135 through 2130969141 form an unbroken
      // run of seven values.
      styleableGroupLowerV = new int[]
              {2130968620, 2130968666, 2130969066, 2130969135, 2130969136, 2130969137, 2130969138,
                      2130969139, 2130969140, 2130969141, 2130969250, 2130969587, 2130969663, 2130969690, 2130969692,
                      2130969693, 2130969763
              };
      // Five entries. Its last two, 2130969796 and 2130969807, recur as a pair in many arrays
      // below, including styleableGroupLowerX, styleableGroupUpperD and, with nothing else,
      // styleableGroupUpperWZero.
      styleableGroupLowerW = new int[]
              {16843072, 2130968911, 2130969310, 2130969796, 2130969807
              };
      // Twenty-seven entries, three of them in the lower band. It contains all three values of
      // styleableGroupUpperV (2130968666, 2130969690 and 2130969697), which sit at indexes 3, 20
      // and 23 here.
      styleableGroupLowerX = new int[]
              {16843039, 16843040, 16843840, 2130968666, 2130968690, 2130968693, 2130968694,
                      2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 2130968702, 2130968703,
                      2130968704, 2130969219, 2130969507, 2130969508, 2130969511, 2130969690, 2130969692, 2130969693,
                      2130969697, 2130969796, 2130969807, 2130969839
              };
      styleableGroupLowerY = new int[]
              {2130968627
              };
      styleableGroupLowerZ = new int[]
              {2130969748, 2130969838
              };
      // Thirteen entries. It holds 2130968946, 947, 949, 950 and 952 from the run
      // 2130968946–2130968952, which styleableGroupUpperIOne lists in full. 948 and 951 are
      // present there and not here.
      styleableGroupUpperA = new int[]
              {16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752,
                      2130968753, 2130968946, 2130968947, 2130968949, 2130968950, 2130968952
              };
      // Eleven consecutive values: the last minus the first is 10 and the length is 11, so the run
      // has no gaps. An index i here corresponds to the value 2130968755 + i, but that holds only
      // for this array.
      styleableGroupUpperB = new int[]
              {2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761,
                      2130968762, 2130968763, 2130968764, 2130968765
              };
      styleableGroupUpperC = new int[]
              {16843016, 2130968770, 2130968771, 2130968772
              };
      // Forty-four entries, the first eight in the lower band.
      styleableGroupUpperD = new int[]
              {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 16844144,
                      2130968776, 2130968777, 2130968781, 2130968782, 2130968785, 2130968786, 2130968787, 2130968789,
                      2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968800, 2130968801,
                      2130968802, 2130968804, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827,
                      2130968828, 2130969087, 2130969212, 2130969247, 2130969266, 2130969271, 2130969766, 2130969796,
                      2130969807, 2130969848, 2130970044, 2130970059
              };
      styleableGroupUpperE = new int[]
              {2130968775, 2130968796, 2130968797, 2130968798, 2130969793, 2130969860, 2130969861
              };
      styleableGroupUpperF = new int[]
              {2130969286, 2130969289, 2130969291, 2130969293, 2130969294
              };
      styleableGroupUpperG = new int[]
              {2130968818, 2130968821
              };
      styleableGroupUpperH = new int[]
              {2130968819, 2130969545, 2130969794
              };
      // Thirty-three entries, all in the upper band. It includes the run 2130969112 through
      // 2130969122, which is eleven values in a row.
      styleableGroupUpperI = new int[]
              {2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968953,
                      2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
                      2130969120, 2130969121, 2130969122, 2130969134, 2130969214, 2130969580, 2130969775, 2130969777,
                      2130969917, 2130969931, 2130969933, 2130970094, 2130970096, 2130970097, 2130970104, 2130970105,
                      2130970108, 2130970111
              };
      styleableGroupUpperJ = new int[]
              {2130969360, 2130969361
              };
      styleableGroupUpperK = new int[]
              {16843173, 16843551, 16844359, 2130968628, 2130969341
              };
      styleableGroupUpperL = new int[]
              {16843015, 2130968733, 2130968744, 2130968745
              };
      // A long array that shares most of its values with styleableGroupUpperN, Q and R, yet the
      // four are not interchangeable. For example, it holds 2130968917 and lacks 2130969653, while
      // styleableGroupUpperQ does the opposite. The positions of shared values therefore drift
      // from one array to the next.
      styleableGroupUpperM = new int[]
              {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                      16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
                      16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632,
                      2130968635, 2130968687, 2130968688, 2130968689, 2130968769, 2130968916, 2130968917, 2130969045,
                      2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
                      2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189,
                      2130969190, 2130969191, 2130969235, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
                      2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
                      2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
                      2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
                      2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398,
                      2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406,
                      2130969407, 2130969409, 2130969410, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418,
                      2130969419, 2130969420, 2130969423, 2130969436, 2130969645, 2130969652, 2130969706, 2130969716,
                      2130969722, 2130969743, 2130969744, 2130969745, 2130970149, 2130970151, 2130970153, 2130970173
              };
      // Holds 2130968913, the only entry of styleableGroupLowerNTwo, and 2130969428, which the
      // neighbouring long arrays lack. Like them, it opens with 16842948.
      styleableGroupUpperN = new int[]
              {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
                      16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
                      16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968687, 2130968688,
                      2130968689, 2130968769, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968913,
                      2130968916, 2130968917, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
                      2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187,
                      2130969188, 2130969189, 2130969190, 2130969191, 2130969235, 2130969353, 2130969362, 2130969363,
                      2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
                      2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
                      2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
                      2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
                      2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403,
                      2130969404, 2130969405, 2130969406, 2130969407, 2130969409, 2130969410, 2130969414, 2130969415,
                      2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969423, 2130969428, 2130969436
              };
      // Four consecutive values, 2130969754 through 2130969757.
      styleableGroupUpperO = new int[]
              {2130969754, 2130969755, 2130969756, 2130969757
              };
      styleableGroupUpperP = new int[]
              {2130968937, 2130969721
              };
      // Starts the same way as styleableGroupUpperM for its first 34 entries and then splits from
      // it: it goes straight from 2130968916 to 2130969045, leaving out 2130968917, and later adds
      // 2130969653 after 2130969652.
      styleableGroupUpperQ = new int[]
              {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                      16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
                      16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632,
                      2130968635, 2130968687, 2130968688, 2130968689, 2130968769, 2130968916, 2130969045, 2130969173,
                      2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
                      2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190,
                      2130969191, 2130969235, 2130969362, 2130969363, 2130969364, 2130969368, 2130969372, 2130969373,
                      2130969374, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
                      2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969391, 2130969396, 2130969397,
                      2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
                      2130969409, 2130969410, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
                      2130969420, 2130969423, 2130969436, 2130969645, 2130969652, 2130969653, 2130969706, 2130969716,
                      2130969722, 2130969743, 2130969744, 2130969745, 2130970149, 2130970151, 2130970153, 2130970173
              };
      // Unlike styleableGroupUpperM and Q, it carries 16843189 and 16843190 early on and
      // 2130969904 near the end, and it stops at 2130970153 without 2130970173.
      styleableGroupUpperR = new int[]
              {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                      16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
                      16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
                      16843840, 2130968632, 2130968635, 2130968687, 2130968688, 2130968689, 2130968769, 2130968912,
                      2130968916, 2130968917, 2130969010, 2130969045, 2130969173, 2130969174, 2130969175, 2130969176,
                      2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
                      2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969235, 2130969362,
                      2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
                      2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
                      2130969379, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
                      2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
                      2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969404,
                      2130969405, 2130969406, 2130969407, 2130969409, 2130969410, 2130969414, 2130969415, 2130969416,
                      2130969417, 2130969418, 2130969419, 2130969420, 2130969423, 2130969436, 2130969645, 2130969652,
                      2130969706, 2130969716, 2130969722, 2130969745, 2130969904, 2130970151, 2130970153
              };
      styleableGroupUpperS = new int[]
              {2130969340, 2130969915
              };
      styleableGroupUpperT = new int[]
              {16842931, 2130969357, 2130969358, 2130969359, 2130969408, 2130969421, 2130969422
              };
      styleableGroupUpperU = new int[]
              {2130968645, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
                      2130968990, 2130968991, 2130968992, 2130969591
              };
      // Three entries, each also found in styleableGroupLowerX. styleableGroupLowerPZero holds two
      // of them, 2130969690 and 2130969697, but not 2130968666.
      styleableGroupUpperV = new int[]
              {2130968666, 2130969690, 2130969697
              };
      styleableGroupUpperW = new int[]
              {2130968643, 2130968644, 2130968686, 2130968845, 2130969050, 2130969218, 2130969869,
                      2130970065
              };
      // A one-element array holding 2130969066, a value also found in styleableGroupLowerA,
      // LowerK, LowerV and several later arrays.
      styleableGroupUpperX = new int[]
              {2130969066
              };
      styleableGroupUpperY = new int[]
              {2130968833, 2130969066, 2130969124, 2130969125, 2130969247, 2130969848, 2130969852
              };
      // Two consecutive values. The first, 2130968691, is also the only entry of
      // styleableGroupLowerBZero.
      styleableGroupUpperZ = new int[]
              {2130968691, 2130968692
              };

      // The Zero group begins here. It has seventeen entries, opening with 16842766, which also
      // heads styleableGroupUpperMZero, UpperOZero, LowerDOne and LowerBTwo.
      styleableGroupLowerAZero = new int[]
              {16842766, 2130968666, 2130968667, 2130968708, 2130969066, 2130969087, 2130969142,
                      2130969143, 2130969247, 2130969264, 2130969578, 2130969737, 2130969766, 2130969796, 2130969807,
                      2130969848, 2130970161
              };
      styleableGroupLowerBZero = new int[]
              {2130968691
              };
      // Five entries. The last four (2130969504, 507, 508, 511) also start
      // styleableGroupLowerPZero.
      styleableGroupLowerCZero = new int[]
              {2130968666, 2130969504, 2130969507, 2130969508, 2130969511
              };
      styleableGroupLowerDZero = new int[]
              {2130969259, 2130969444
              };
      // Nine consecutive values, from 2130969192 to 2130969200, since 200 minus 192 is 8.
      styleableGroupLowerEZero = new int[]
              {2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
                      2130969199, 2130969200
              };
      // Eight consecutive values, 2130969203 through 2130969210. Its last two reappear as the
      // first two entries of styleableGroupLowerHZero.
      styleableGroupLowerFZero = new int[]
              {2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                      2130969210
              };
      styleableGroupLowerGZero = new int[]
              {16844082, 16844083, 16844095, 16844143, 16844144, 2130969201, 2130969211, 2130969212,
                      2130969213, 2130970158
              };
      styleableGroupLowerHZero = new int[]
              {2130969209, 2130969210, 2130969212
              };
      styleableGroupLowerIZero = new int[]
              {16843017, 16843264, 2130969216
              };
      // Three entries. styleableGroupLowerKZero just below keeps the first and last of them and
      // drops the middle value 16842960, so the index of 16842961 moves from 2 here to 1 there.
      styleableGroupLowerJZero = new int[]
              {16842755, 16842960, 16842961
              };
      styleableGroupLowerKZero = new int[]
              {16842755, 16842961
              };
      styleableGroupLowerLZero = new int[]
              {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                      16844048, 16844049, 16844050, 16844051
              };
      styleableGroupLowerMZero = new int[]
              {16843173, 16844052
              };
      // Eleven consecutive values, 2130969224 to 2130969234.
      styleableGroupLowerNZero = new int[]
              {2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
                      2130969231, 2130969232, 2130969233, 2130969234
              };
      styleableGroupLowerOZero = new int[]
              {2130968630, 2130968705, 2130968727, 2130968955, 2130968976, 2130969280, 2130969281,
                      2130969282, 2130969283, 2130969688, 2130969768, 2130969769, 2130969771, 2130970175
              };
      styleableGroupLowerPZero = new int[]
              {2130969504, 2130969507, 2130969508, 2130969511, 2130969690, 2130969692, 2130969693,
                      2130969695, 2130969697
              };
      // Nineteen entries: ten lower-band values from 16843551 to 16843560, then 16843770, 16843840
      // and seven upper-band values.
      styleableGroupLowerQZero = new int[]
              {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
                      16843559, 16843560, 16843770, 16843840, 2130968982, 2130969217, 2130969645, 2130969653, 2130970149,
                      2130970151, 2130970153
              };
      // Twenty-one entries. It lacks 16843552 and 16843553, which styleableGroupLowerQZero has.
      // Its closest match is styleableGroupLowerWZero: both have 21 entries, but this one has
      // 2130970185 where that one has 2130970179.
      styleableGroupLowerRZero = new int[]
              {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                      16843770, 16843840, 2130968982, 2130969217, 2130969645, 2130969653, 2130970151, 2130970153, 2130970180,
                      2130970181, 2130970182, 2130970183, 2130970185
              };
      // Three empty arrays in a row. Code that takes element 0 without checking length fails on
      // each of them.
      styleableGroupLowerSZero = new int[]
              {};
      styleableGroupLowerTZero = new int[]
              {};
      styleableGroupLowerUZero = new int[]
              {};
      styleableGroupLowerVZero = new int[]
              {2130968982, 2130969045, 2130969217, 2130969338, 2130969653, 2130969706, 2130969709,
                      2130969710, 2130969711, 2130969712, 2130969862, 2130970151
              };
      // Matches styleableGroupLowerRZero up to index 15. From there, this array continues
      // 2130970179 through 2130970183, and that one continues 2130970180 through 2130970183 and
      // then 2130970185.
      styleableGroupLowerWZero = new int[]
              {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                      16843770, 16843840, 2130968982, 2130969217, 2130969645, 2130969653, 2130970151, 2130970153, 2130970179,
                      2130970180, 2130970181, 2130970182, 2130970183
              };
      styleableGroupLowerXZero = new int[]
              {2130969217, 2130969653, 2130969654, 2130969655, 2130969674, 2130969676, 2130969677,
                      2130970155, 2130970156, 2130970157, 2130970170, 2130970171, 2130970172
              };
      // A long array, again opening with 16842948. It ends with four values, 2130969577, 583, 594
      // and 598, that set it apart from the other long arrays that share its middle run.
      styleableGroupLowerYZero = new int[]
              {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
                      16843702, 2130968687, 2130968688, 2130968689, 2130968769, 2130968916, 2130968917, 2130969235,
                      2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
                      2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
                      2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
                      2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
                      2130969394, 2130969395, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
                      2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969409, 2130969410, 2130969414,
                      2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969423, 2130969436,
                      2130969577, 2130969583, 2130969594, 2130969598
              };
      styleableGroupLowerZZero = new int[]
              {16842927, 16842948, 16843046, 16843047, 16843048, 2130969016, 2130969024, 2130969585,
                      2130969846
              };
      // Four lower-band entries, starting with 16842931, the sole value of styleableGroupLowerB.
      styleableGroupUpperAZero = new int[]
              {16842931, 16842996, 16842997, 16843137
              };
      styleableGroupUpperBZero = new int[]
              {2130969285, 2130969292, 2130970142, 2130970144, 2130970145
              };
      styleableGroupUpperCZero = new int[]
              {2130969942
              };
      // A one-element array. It is one of many in this block where the only valid index is 0.
      styleableGroupUpperDZero = new int[]
              {2130969913
              };
      styleableGroupUpperEZero = new int[]
              {2130969593, 2130969738
              };
      styleableGroupUpperFZero = new int[]
              {16843436, 16843437
              };
      styleableGroupUpperGZero = new int[]
              {2130968807, 2130969277, 2130969278
              };
      styleableGroupUpperHZero = new int[]
              {2130968920, 2130968921, 2130968936, 2130969290, 2130969294, 2130969595, 2130969842
              };
      styleableGroupUpperIZero = new int[]
              {2130968659, 2130968660, 2130968661, 2130968662, 2130968666
              };
      // Six consecutive values, 2130969512 through 2130969517.
      styleableGroupUpperJZero = new int[]
              {2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517
              };
      styleableGroupUpperKZero = new int[]
              {16843296, 16843916, 2130969058, 2130969855, 2130969856, 2130969857, 2130969858
              };
      // Twenty-eight entries, seven from the lower band.
      styleableGroupUpperLZero = new int[]
              {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666,
                      2130968667, 2130968964, 2130969066, 2130969265, 2130969267, 2130969269, 2130969270, 2130969272,
                      2130969273, 2130969681, 2130969766, 2130969785, 2130969786, 2130969787, 2130969788, 2130969796,
                      2130969807, 2130969921, 2130969922, 2130970110
              };
      // Eight entries. It shares its first two values and 2130969298, 2130969796 and 2130969807
      // with styleableGroupUpperOZero, and differs from it in the other three positions.
      styleableGroupUpperMZero = new int[]
              {16842766, 16843027, 2130968741, 2130969298, 2130969682, 2130969686, 2130969796,
                      2130969807
              };
      // Same two numbers as styleableGroupLowerVOne, held in a different array object.
      styleableGroupUpperNZero = new int[]
              {2130969430, 2130969431
              };
      styleableGroupUpperOZero = new int[]
              {16842766, 16843027, 2130968774, 2130969298, 2130969793, 2130969796, 2130969807,
                      2130969861
              };
      styleableGroupUpperPZero = new int[]
              {16843277, 2130968666, 2130968998, 2130968999, 2130969000, 2130969001, 2130969669,
                      2130969750, 2130970204, 2130970205, 2130970206
              };
      styleableGroupUpperQZero = new int[]
              {16843191, 16843192, 16843193, 16843194, 2130969307, 2130969321, 2130969322,
                      2130969329, 2130969330, 2130969335
              };
      styleableGroupUpperRZero = new int[]
              {16843237, 2130968750, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781,
                      2130969766, 2130969796, 2130969807, 2130969908, 2130969921, 2130969922
              };
      // Twelve entries. All three values of styleableGroupUpperVZero appear here, at indexes 5, 10
      // and 11.
      styleableGroupUpperSZero = new int[]
              {16843015, 2130968733, 2130968735, 2130968737, 2130968738, 2130968744, 2130968766,
                      2130968783, 2130969089, 2130969096, 2130969766, 2130970163
              };
      styleableGroupUpperTZero = new int[]
              {2130969909, 2130969910
              };
      styleableGroupUpperUZero = new int[]
              {2130969017, 2130969022, 2130969023, 2130969025, 2130969350
              };
      styleableGroupUpperVZero = new int[]
              {2130968744, 2130969766, 2130970163
              };
      // Holds only the 2130969796, 2130969807 pair that recurs across the file.
      styleableGroupUpperWZero = new int[]
              {2130969796, 2130969807
              };
      styleableGroupUpperXZero = new int[]
              {2130968993, 2130969920
              };
      styleableGroupUpperYZero = new int[]
              {2130970069, 2130970070, 2130970071, 2130970072, 2130970131, 2130970132, 2130970133
              };
      // Five entries. Its last two, 16844159 and 2130969443, are also the last two of
      // styleableGroupLowerAOne.
      styleableGroupUpperZZero = new int[]
              {16843958, 16844144, 16844159, 2130969212, 2130969443
              };

      // The One group begins here. This first array has three entries and opens with 16842804,
      // like styleableGroupLowerQ.
      styleableGroupLowerAOne = new int[]
              {16842804, 16844159, 2130969443
              };
      styleableGroupLowerBOne = new int[]
              {2130968666, 2130968820, 2130969339
              };
      styleableGroupLowerCOne = new int[]
              {2130969476, 2130969478, 2130969663, 2130969796, 2130969807, 2130969932, 2130970095
              };
      styleableGroupLowerDOne = new int[]
              {16842766, 16842960, 16843156, 16843230, 16843231, 16843232
              };
      styleableGroupLowerEOne = new int[]
              {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                      16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629,
                      2130968938, 2130969272, 2130969273, 2130969589, 2130969590, 2130969672, 2130969790, 2130969841,
                      2130970120
              };
      styleableGroupLowerFOne = new int[]
              {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969736,
                      2130969924
              };
      // Six consecutive values, 2130969599 through 2130969604.
      styleableGroupLowerGOne = new int[]
              {2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604
              };
      styleableGroupLowerHOne = new int[]
              {2130968632, 2130968635, 2130969045, 2130969644, 2130969652, 2130969706, 2130969743,
                      2130969744, 2130969745, 2130970151
              };
      // Eight consecutive values, 2130969634 through 2130969641.
      styleableGroupLowerIOne = new int[]
              {2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640,
                      2130969641
              };
      styleableGroupLowerJOne = new int[]
              {2130969675, 2130969678
              };
      styleableGroupLowerKOne = new int[]
              {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692,
                      16844085, 2130968706, 2130968707, 2130969772, 2130970036, 2130970037, 2130970038, 2130970039,
                      2130970040, 2130970055, 2130970056, 2130970057, 2130970058, 2130970060, 2130970061, 2130970062,
                      2130970063
              };
      styleableGroupLowerLOne = new int[]
              {2130968640, 2130968979, 2130969353, 2130969605, 2130969645, 2130969849
              };
      styleableGroupLowerMOne = new int[]
              {2130969002, 2130969354
              };
      // Three consecutive values, 2130969980 to 2130969982.
      styleableGroupLowerNOne = new int[]
              {2130969980, 2130969981, 2130969982
              };
      styleableGroupLowerOOne = new int[]
              {16843093, 16843097, 16843173, 2130969102, 2130969103, 2130969104, 2130969105,
                      2130969106, 2130969109, 2130969123, 2130969506, 2130969796
              };
      styleableGroupLowerPOne = new int[]
              {2130968615, 2130968666, 2130969066, 2130969260, 2130969261, 2130969268, 2130969305,
                      2130969306, 2130969308, 2130969311, 2130969313, 2130969314, 2130969318, 2130969319, 2130969320,
                      2130969332, 2130969333, 2130969334, 2130969335, 2130969343, 2130969344, 2130969347, 2130969584,
                      2130969586
              };
      styleableGroupLowerQOne = new int[]
              {2130968832, 2130968945, 2130969101, 2130969108, 2130969110, 2130969111, 2130969239,
                      2130969240, 2130969316, 2130969328, 2130969588, 2130969690, 2130969695, 2130969697, 2130969778,
                      2130969796, 2130969807, 2130969929
              };
      styleableGroupLowerROne = new int[]
              {16842931, 16842964, 16842973, 16843039, 2130968711, 2130969022, 2130969023,
                      2130969056, 2130969066, 2130969083, 2130969239, 2130969306, 2130969309, 2130969312, 2130969313,
                      2130969314, 2130969315, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
                      2130969326, 2130969327, 2130969331, 2130969333, 2130969335, 2130969336, 2130969586, 2130969796,
                      2130969807, 2130969902, 2130969925, 2130969926, 2130969927, 2130969928, 2130970121
              };
      styleableGroupLowerSOne = new int[]
              {2130968817, 2130969978
              };
      styleableGroupLowerTOne = new int[]
              {2130968647, 2130969040, 2130969043, 2130969044, 2130969441, 2130969573, 2130969582,
                      2130969656, 2130969667, 2130969680, 2130969767, 2130969884, 2130969885, 2130969886, 2130969887,
                      2130969888, 2130970122, 2130970123, 2130970124
              };
      styleableGroupLowerUOne = new int[]
              {2130969682
              };
      // Identical in content to styleableGroupUpperNZero but a separate object, so a change to one
      // leaves the other as it was.
      styleableGroupLowerVOne = new int[]
              {2130969430, 2130969431
              };
      styleableGroupLowerWOne = new int[]
              {16843126, 16843465, 2130969687
              };
      styleableGroupLowerXOne = new int[]
              {2130969905
              };
      styleableGroupLowerYOne = new int[]
              {16842972, 16843551, 2130969396, 2130969645, 2130970173
              };
      styleableGroupLowerZOne = new int[]
              {2130969545
              };
      styleableGroupUpperAOne = new int[]
              {2130969596, 2130970164
              };
      styleableGroupUpperBOne = new int[]
              {2130969689, 2130969696
              };
      styleableGroupUpperCOne = new int[]
              {16842948, 16842987, 16842993, 2130969144, 2130969145, 2130969146, 2130969147,
                      2130969148, 2130969355, 2130969765, 2130969868, 2130969890
              };
      styleableGroupUpperDOne = new int[]
              {2130969299
              };
      styleableGroupUpperEOne = new int[]
              {2130968700
              };
      styleableGroupUpperFOne = new int[]
              {16842804, 16843039, 16843087, 16843088, 2130968619, 2130968666, 2130969003,
                      2130969006, 2130969066, 2130969084, 2130969215, 2130969248, 2130969438, 2130969439,
                      2130969663, 2130969903, 2130969921, 2130969922, 2130970041, 2130970093
              };
      styleableGroupUpperGOne = new int[]
              {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633,
                      2130968634, 2130968649, 2130968656, 2130968666, 2130968822, 2130968910, 2130968919, 2130969005,
                      2130969027, 2130969222, 2130969239, 2130969248, 2130969274, 2130969352, 2130969746, 2130969747,
                      2130969779, 2130969780, 2130969781, 2130969930, 2130969940, 2130970162, 2130970174
              };
      styleableGroupUpperHOne = new int[]
              {2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968965, 2130968966,
                      2130968967, 2130968968, 2130968969
              };
      // Eleven entries, opening with the full unbroken run 2130968946–2130968952 and ending with
      // two values from the recurring 2130969796/2130969807 and 2130969921/2130969922 pairs.
      styleableGroupUpperIOne = new int[]
              {2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952,
                      2130969796, 2130969807, 2130969921, 2130969922
              };
      styleableGroupUpperJOne = new int[]
              {16843039, 16843040, 16843840, 2130968666, 2130968693, 2130968958, 2130969796,
                      2130969807
              };
      styleableGroupUpperKOne = new int[]
              {2130968740, 2130968889, 2130969774
              };
      styleableGroupUpperLOne = new int[]
              {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968767, 2130968954,
                      2130969236, 2130969237, 2130969342, 2130969345, 2130969597, 2130970066, 2130970067, 2130970068,
                      2130970073, 2130970074, 2130970075, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083,
                      2130970087, 2130970088, 2130970089, 2130970090, 2130970126, 2130970127, 2130970128, 2130970130,
                      2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970141,
                      2130970143, 2130970145
              };
      // Four consecutive values, 2130969864 through 2130969867.
      styleableGroupUpperMOne = new int[]
              {2130969864, 2130969865, 2130969866, 2130969867
              };
      styleableGroupUpperNOne = new int[]
              {16843039, 2130968613, 2130968638, 2130968663, 2130968666, 2130968667, 2130969066,
                      2130969574, 2130969796, 2130969807
              };
      styleableGroupUpperOOne = new int[]
              {16842930, 16843126, 16843131, 16843362, 2130969730
              };
      styleableGroupUpperPOne = new int[]
              {16842960, 2130968918
              };
      // Same six numbers as styleableGroupLowerH, in the same order.
      styleableGroupUpperQOne = new int[]
              {16843036, 16843156, 16843157, 16843158, 16843532, 16843533
              };
      // Holds the single value 16843161. It is also an entry of styleableGroupLowerI and
      // styleableGroupLowerJ.
      styleableGroupUpperROne = new int[]
              {16843161
              };
      styleableGroupUpperSOne = new int[]
              {2130970189
              };
      styleableGroupUpperTOne = new int[]
              {2130969007
              };
      styleableGroupUpperUOne = new int[]
              {16843044, 16843045, 16843074, 2130969850, 2130969883, 2130969944, 2130969945,
                      2130969947, 2130970076, 2130970077, 2130970078, 2130970125, 2130970147, 2130970148
              };
      styleableGroupUpperVOne = new int[]
              {2130970163
              };
      styleableGroupUpperWOne = new int[]
              {16842754, 16842994, 16843087
              };
      // Twenty-seven entries, all between 2130969948 and 2130969976. Most are consecutive, but
      // 2130969970 and 2130969973 do not appear, so index i does not equal 2130969948 + i after
      // position 21.
      styleableGroupUpperXOne = new int[]
              {2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954,
                      2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962,
                      2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969971,
                      2130969972, 2130969974, 2130969975, 2130969976
              };
      styleableGroupUpperYOne = new int[]
              {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                      16843107, 16843108, 16843692, 16844165, 2130969202, 2130969212, 2130969983, 2130970054
              };
      styleableGroupUpperZOne = new int[]
              {16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108,
                      16843692, 2130968706, 2130968707, 2130970045, 2130970055, 2130970056
              };
      // The Two group begins here with a one-element array.
      styleableGroupLowerATwo = new int[]
              {2130970049
              };
      // A long array mixing seven lower-band values with upper-band runs such as
      // 2130968716–2130968726, which is eleven values in a row.
      styleableGroupLowerBTwo = new int[]
              {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968716,
                      2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724,
                      2130968725, 2130968726, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975,
                      2130968980, 2130968981, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
                      2130969081, 2130969082, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
                      2130969097, 2130969098, 2130969107, 2130969242, 2130969243, 2130969244, 2130969245, 2130969252,
                      2130969253, 2130969254, 2130969255, 2130969256, 2130969701, 2130969702, 2130969703, 2130969704,
                      2130969705, 2130969718, 2130969719, 2130969720, 2130969733, 2130969734, 2130969735, 2130969796,
                      2130969807, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901,
                      2130969937, 2130969938, 2130969939
              };
      styleableGroupLowerCTwo = new int[]
              {16842804, 2130969085, 2130969086
              };
      // Thirty entries. Indexes 5 through 10 hold 2130968939–2130968944, the same six values that
      // occupy indexes 3 through 8 of styleableGroupLowerA.
      styleableGroupLowerDTwo = new int[]
              {16842927, 16843072, 2130968734, 2130968830, 2130968831, 2130968939, 2130968940,
                      2130968941, 2130968942, 2130968943, 2130968944, 2130969475, 2130969477, 2130969575, 2130969586,
                      2130969661, 2130969662, 2130969730, 2130969931, 2130969934, 2130969935, 2130970094, 2130970098,
                      2130970099, 2130970100, 2130970101, 2130970102, 2130970103, 2130970106, 2130970107
              };
      styleableGroupLowerETwo = new int[]
              {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968666,
                      2130969847
              };
      styleableGroupLowerFTwo = new int[]
              {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                      16843560, 16843770, 16843840, 2130970149
              };
      styleableGroupLowerGTwo = new int[]
              {16842960, 2130968655, 2130968914, 2130968915, 2130969061, 2130969354, 2130969642,
                      2130969706, 2130969892, 2130970150, 2130970152
              };
      styleableGroupLowerHTwo = new int[]
              {2130968918, 2130969759, 2130969760, 2130969761, 2130969762
              };
      styleableGroupLowerITwo = new int[]
              {16842752, 16842970, 2130969691, 2130969694, 2130970064
              };
      styleableGroupLowerJTwo = new int[]
              {16842964, 2130968666, 2130968667
              };
      // A single value, 16842948. The same number opens styleableGroupUpperM, N, Q, R, LowerYZero
      // and UpperCOne.
      styleableGroupLowerKTwo = new int[]
              {16842948
              };
      styleableGroupLowerLTwo = new int[]
              {16842960, 16842994, 16842995
              };
      styleableGroupLowerMTwo = new int[]
              {16842960, 2130968576, 2130968577, 2130968816, 2130969061, 2130969275, 2130969276,
                      2130969642, 2130969653, 2130969679, 2130969706, 2130969795, 2130970150, 2130970159, 2130970169
              };
      // The last assignment in the block. Once it completes, class initialization is done and all
      // 170 fields hold non-null arrays, some of them empty.
      styleableGroupLowerNTwo = new int[]
              {2130968913
              };
    }

  }

}
