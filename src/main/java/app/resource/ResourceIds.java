/*
 * Holds fixed tables of integer attribute ids and nothing else: no method runs, and every member
 * is a static final field set once when the class initializes. Each STYLEABLE_n array fixes an
 * order of ids, and each STYLEABLE_n_INDEX_k constant equals k, the zero-based slot of one id in
 * the array with the same n. A constant is valid only against its own array, because one id can
 * sit at different slots in different arrays. The index constants are compile-time constants that
 * Java copies into the classes that use them, so renumbering one means recompiling those classes
 * too.
 */
package app.resource;

// Attribute id sets of views and styles, each followed by the positions of its attributes within the set
public final class ResourceIds {
	
		/**
		 * Twenty-nine ids with no slot constants, so code reading this set uses literal indexes;
		 * for example, 2130968966 is at index 12 here. Declaring the field final fixes only the
		 * array reference. Its elements stay writable, and a write by any caller changes what
		 * every other reader of STYLEABLE_1 sees.
		 */
		public static final int[] STYLEABLE_1 = {
				2130968651, 2130968658, 2130968659, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968903, 2130968931, 2130968932, 2130968966, 2130969079, 2130969086, 2130969092, 2130969093, 2130969097, 2130969117, 2130969142, 2130969264, 2130969362, 2130969419, 2130969438, 2130969439, 2130969563, 2130969567, 2130969700, 2130969713 };
		
		/**
		 * Single-id set: index 0 is the only valid slot, and any other index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static final int[] STYLEABLE_2 = {
				16842931 };
		
		/**
		 * Another single-id set. Its one id, 16843071, also opens STYLEABLE_25 and appears at
		 * index 11 of STYLEABLE_35 and index 3 of STYLEABLE_123, so the same id is read at a
		 * different slot in each set.
		 */
		public static final int[] STYLEABLE_3 = {
				16843071 };
		
		/**
		 * Empty set of length 0. A loop over it runs zero times, and any indexed read throws
		 * ArrayIndexOutOfBoundsException, so code taking ids from here has to check the length
		 * before reading slot 0.
		 */
		public static final int[] STYLEABLE_4 = {
		};
		
		/**
		 * Six ids. The first two match the first two of STYLEABLE_1, but 2130969079 sits at index
		 * 3 here and at index 13 in STYLEABLE_1, which shows why a slot number can't be carried
		 * from one set to another.
		 */
		public static final int[] STYLEABLE_5 = {
				2130968651, 2130968658, 2130968794, 2130969079, 2130969567, 2130969713 };
		
		public static final int[] STYLEABLE_6 = {
				2130968992, 2130969124 };
		
		/**
		 * Eight ids without slot constants. 16842994 is slot 0 here but slot 1 in both
		 * STYLEABLE_119 and STYLEABLE_133.
		 */
		public static final int[] STYLEABLE_7 = {
				16842994, 2130968712, 2130968713, 2130969253, 2130969254, 2130969358, 2130969511, 2130969513 };
		
		/**
		 * Holds the same six ids in the same order as STYLEABLE_114, yet the two initializers
		 * build separate arrays. Comparing them with == gives false while Arrays.equals gives
		 * true, and a write into one leaves the other unchanged.
		 */
		public static final int[] STYLEABLE_8 = {
				16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		
		public static final int[] STYLEABLE_9 = {
				16842960, 16843161 };
		
		/**
		 * 16843161 is slot 0 here but slot 1 in STYLEABLE_9, and it is the only id in
		 * STYLEABLE_115.
		 */
		public static final int[] STYLEABLE_10 = {
				16843161, 16843849, 16843850, 16843851 };
		
		/**
		 * Eight ids, and the constants below name every slot from 0 to 7, so each element can be
		 * read by name; STYLEABLE_11[STYLEABLE_11_INDEX_3] yields 2130968966.
		 */
		public static final int[] STYLEABLE_11 = {
				16842964, 16843919, 16844096, 2130968966, 2130968993, 2130969243, 2130969244, 2130969552 };
		/**
		 * Each constant's value equals the number after INDEX_ in its name. That stays true only
		 * while the array keeps its order: inserting an id ahead of a slot shifts that id and
		 * every later one up by one, leaving the constants pointing at different ids.
		 */
		public static final int STYLEABLE_11_INDEX_0 = 0;
		public static final int STYLEABLE_11_INDEX_1 = 1;
		public static final int STYLEABLE_11_INDEX_2 = 2;
		public static final int STYLEABLE_11_INDEX_3 = 3;
		public static final int STYLEABLE_11_INDEX_4 = 4;
		public static final int STYLEABLE_11_INDEX_5 = 5;
		public static final int STYLEABLE_11_INDEX_6 = 6;
		public static final int STYLEABLE_11_INDEX_7 = 7;
		
		public static final int[] STYLEABLE_12 = {
				2130969546, 2130969547, 2130969549, 2130969550 };
		
		/**
		 * Three ids with consecutive values; constants 0 to 2 below cover all three slots.
		 */
		public static final int[] STYLEABLE_13 = {
				2130969239, 2130969240, 2130969241 };
		public static final int STYLEABLE_13_INDEX_0 = 0;
		public static final int STYLEABLE_13_INDEX_1 = 1;
		public static final int STYLEABLE_13_INDEX_2 = 2;
		
		public static final int[] STYLEABLE_14 = {
				16843033, 2130969537, 2130969698, 2130969699 };
		
		public static final int[] STYLEABLE_15 = {
				16843074, 2130969694, 2130969695, 2130969696 };
		
		/**
		 * 16842804 opens this set and also opens STYLEABLE_17, STYLEABLE_26, STYLEABLE_79,
		 * STYLEABLE_124 and STYLEABLE_126, where it is likewise read at slot 0.
		 */
		public static final int[] STYLEABLE_16 = {
				16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		
		public static final int[] STYLEABLE_17 = {
				16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130968953, 2130968970, 2130969025, 2130969056, 2130969065, 2130969169, 2130969246, 2130969615, 2130969670 };
		
		/**
		 * Over a hundred ids with no slot constants. The first two come from the lower value range
		 * and the rest from the higher one, in ascending order, so an id inserted in value order
		 * shifts the slot of every id after it.
		 */
		public static final int[] STYLEABLE_18 = {
				16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968621, 2130968622, 2130968623, 2130968624, 2130968644, 2130968687, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968715, 2130968716, 2130968742, 2130968751, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968831, 2130968833, 2130968844, 2130968873, 2130968922, 2130968927, 2130968928, 2130968934, 2130968939, 2130968957, 2130968958, 2130968962, 2130968963, 2130968965, 2130969092, 2130969111, 2130969249, 2130969250, 2130969251, 2130969252, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969391, 2130969392, 2130969393, 2130969418, 2130969420, 2130969446, 2130969448, 2130969449, 2130969450, 2130969477, 2130969487, 2130969489, 2130969490, 2130969525, 2130969526, 2130969579, 2130969638, 2130969640, 2130969641, 2130969642, 2130969644, 2130969645, 2130969646, 2130969647, 2130969658, 2130969659, 2130969716, 2130969717, 2130969719, 2130969720, 2130969758, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782 };
		
		/**
		 * Twelve ids, each with a slot constant below from 0 through 11;
		 * STYLEABLE_19[STYLEABLE_19_INDEX_6] is 2130969094.
		 */
		public static final int[] STYLEABLE_19 = {
				2130968652, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969094, 2130969095, 2130969307, 2130969370, 2130969756, 2130969757 };
		public static final int STYLEABLE_19_INDEX_0 = 0;
		public static final int STYLEABLE_19_INDEX_1 = 1;
		public static final int STYLEABLE_19_INDEX_2 = 2;
		public static final int STYLEABLE_19_INDEX_3 = 3;
		public static final int STYLEABLE_19_INDEX_4 = 4;
		public static final int STYLEABLE_19_INDEX_5 = 5;
		public static final int STYLEABLE_19_INDEX_6 = 6;
		public static final int STYLEABLE_19_INDEX_7 = 7;
		public static final int STYLEABLE_19_INDEX_8 = 8;
		public static final int STYLEABLE_19_INDEX_9 = 9;
		public static final int STYLEABLE_19_INDEX_10 = 10;
		public static final int STYLEABLE_19_INDEX_11 = 11;
		
		public static final int[] STYLEABLE_20 = {
				16843065, 2130969084, 2130969119, 2130969319, 2130969503, 2130969505, 2130969728, 2130969731, 2130969733 };
		
		public static final int[] STYLEABLE_21 = {
				2130968660, 2130968966, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969087, 2130969361, 2130969384, 2130969386, 2130969387 };
		
		/**
		 * Two ids, both named by the constants below. 16843072 also appears at slot 1 of
		 * STYLEABLE_25 and at slot 5 of STYLEABLE_126.
		 */
		public static final int[] STYLEABLE_22 = {
				16843072, 2130969136 };
		public static final int STYLEABLE_22_INDEX_0 = 0;
		public static final int STYLEABLE_22_INDEX_1 = 1;
		
		/**
		 * Nineteen ids, but the constants below stop at 17, so slot 18, which holds 2130969499,
		 * has no name and is read with a literal 18. Slots 13 to 16 hold the same four ids as the
		 * whole of STYLEABLE_55, offset by 13.
		 */
		public static final int[] STYLEABLE_23 = {
				16843039, 16843040, 16843840, 2130968660, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969073, 2130969384, 2130969386, 2130969387, 2130969390, 2130969496, 2130969499 };
		public static final int STYLEABLE_23_INDEX_0 = 0;
		public static final int STYLEABLE_23_INDEX_1 = 1;
		public static final int STYLEABLE_23_INDEX_2 = 2;
		public static final int STYLEABLE_23_INDEX_3 = 3;
		public static final int STYLEABLE_23_INDEX_4 = 4;
		public static final int STYLEABLE_23_INDEX_5 = 5;
		public static final int STYLEABLE_23_INDEX_6 = 6;
		public static final int STYLEABLE_23_INDEX_7 = 7;
		public static final int STYLEABLE_23_INDEX_8 = 8;
		public static final int STYLEABLE_23_INDEX_9 = 9;
		public static final int STYLEABLE_23_INDEX_10 = 10;
		public static final int STYLEABLE_23_INDEX_11 = 11;
		public static final int STYLEABLE_23_INDEX_12 = 12;
		public static final int STYLEABLE_23_INDEX_13 = 13;
		public static final int STYLEABLE_23_INDEX_14 = 14;
		public static final int STYLEABLE_23_INDEX_15 = 15;
		public static final int STYLEABLE_23_INDEX_16 = 16;
		/**
		 * Last named slot of STYLEABLE_23, holding 2130969496; the array's final slot is one
		 * higher.
		 */
		public static final int STYLEABLE_23_INDEX_17 = 17;
		
		public static final int[] STYLEABLE_24 = {
				2130968629 };
		
		public static final int[] STYLEABLE_25 = {
				16843071, 16843072, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968863, 2130968864, 2130968866, 2130968867, 2130968869 };
		
		/**
		 * Forty-two ids. The constants below name slots 0 to 37 and 39 to 41, leaving slot 38
		 * without a name. Seven ids from the lower range come first, so the first id of the higher
		 * range sits at slot 7.
		 */
		public static final int[] STYLEABLE_26 = {
				16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968745, 2130968746, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968767, 2130968768, 2130968769, 2130968771, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968982, 2130969085, 2130969098, 2130969103, 2130969461, 2130969496, 2130969499, 2130969507, 2130969660, 2130969675 };
		public static final int STYLEABLE_26_INDEX_0 = 0;
		public static final int STYLEABLE_26_INDEX_1 = 1;
		public static final int STYLEABLE_26_INDEX_2 = 2;
		public static final int STYLEABLE_26_INDEX_3 = 3;
		public static final int STYLEABLE_26_INDEX_4 = 4;
		public static final int STYLEABLE_26_INDEX_5 = 5;
		public static final int STYLEABLE_26_INDEX_6 = 6;
		public static final int STYLEABLE_26_INDEX_7 = 7;
		public static final int STYLEABLE_26_INDEX_8 = 8;
		public static final int STYLEABLE_26_INDEX_9 = 9;
		public static final int STYLEABLE_26_INDEX_10 = 10;
		public static final int STYLEABLE_26_INDEX_11 = 11;
		public static final int STYLEABLE_26_INDEX_12 = 12;
		public static final int STYLEABLE_26_INDEX_13 = 13;
		public static final int STYLEABLE_26_INDEX_14 = 14;
		public static final int STYLEABLE_26_INDEX_15 = 15;
		public static final int STYLEABLE_26_INDEX_16 = 16;
		public static final int STYLEABLE_26_INDEX_17 = 17;
		public static final int STYLEABLE_26_INDEX_18 = 18;
		public static final int STYLEABLE_26_INDEX_19 = 19;
		public static final int STYLEABLE_26_INDEX_20 = 20;
		public static final int STYLEABLE_26_INDEX_21 = 21;
		public static final int STYLEABLE_26_INDEX_22 = 22;
		public static final int STYLEABLE_26_INDEX_23 = 23;
		public static final int STYLEABLE_26_INDEX_24 = 24;
		public static final int STYLEABLE_26_INDEX_25 = 25;
		public static final int STYLEABLE_26_INDEX_26 = 26;
		public static final int STYLEABLE_26_INDEX_27 = 27;
		public static final int STYLEABLE_26_INDEX_28 = 28;
		public static final int STYLEABLE_26_INDEX_29 = 29;
		public static final int STYLEABLE_26_INDEX_30 = 30;
		public static final int STYLEABLE_26_INDEX_31 = 31;
		public static final int STYLEABLE_26_INDEX_32 = 32;
		public static final int STYLEABLE_26_INDEX_33 = 33;
		public static final int STYLEABLE_26_INDEX_34 = 34;
		public static final int STYLEABLE_26_INDEX_35 = 35;
		public static final int STYLEABLE_26_INDEX_36 = 36;
		public static final int STYLEABLE_26_INDEX_37 = 37;
		/**
		 * Numbering resumes at 39 after 37. Code that needs slot 38 of STYLEABLE_26 has no
		 * constant to use and reads it by literal index.
		 */
		public static final int STYLEABLE_26_INDEX_39 = 39;
		public static final int STYLEABLE_26_INDEX_40 = 40;
		public static final int STYLEABLE_26_INDEX_41 = 41;
		
		/**
		 * Seven ids, all named 0 to 6 below. Its ids 2130969491 and 2130969516 recur in
		 * STYLEABLE_70 at slots 1 and 2 rather than 4 and 6.
		 */
		public static final int[] STYLEABLE_27 = {
				2130968744, 2130968763, 2130968764, 2130968765, 2130969491, 2130969514, 2130969516 };
		public static final int STYLEABLE_27_INDEX_0 = 0;
		public static final int STYLEABLE_27_INDEX_1 = 1;
		public static final int STYLEABLE_27_INDEX_2 = 2;
		public static final int STYLEABLE_27_INDEX_3 = 3;
		public static final int STYLEABLE_27_INDEX_4 = 4;
		public static final int STYLEABLE_27_INDEX_5 = 5;
		public static final int STYLEABLE_27_INDEX_6 = 6;
		
		public static final int[] STYLEABLE_28 = {
				2130969120, 2130969122, 2130969123 };
		
		public static final int[] STYLEABLE_29 = {
				2130968783, 2130968786 };
		public static final int STYLEABLE_29_INDEX_0 = 0;
		public static final int STYLEABLE_29_INDEX_1 = 1;
		
		/**
		 * 2130969295 sits at slot 1 here and is the only id of STYLEABLE_100, where it is slot 0,
		 * so the two sets' constants for it differ.
		 */
		public static final int[] STYLEABLE_30 = {
				2130968784, 2130969295, 2130969492 };
		public static final int STYLEABLE_30_INDEX_0 = 0;
		public static final int STYLEABLE_30_INDEX_1 = 1;
		public static final int STYLEABLE_30_INDEX_2 = 2;
		
		/**
		 * Twenty-three ids with no slot constants; 2130969700 is slot 18 here and slot 27 in
		 * STYLEABLE_1.
		 */
		public static final int[] STYLEABLE_31 = {
				2130968798, 2130968799, 2130968800, 2130968871, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969009, 2130969067, 2130969310, 2130969470, 2130969472, 2130969553, 2130969700, 2130969702, 2130969703, 2130969710, 2130969715 };
		
		public static final int[] STYLEABLE_32 = {
				2130969177, 2130969178 };
		
		public static final int[] STYLEABLE_33 = {
				16843173, 16843551, 16844359, 2130968630, 2130969165 };
		
		public static final int[] STYLEABLE_34 = {
				16843015, 2130968710, 2130968717, 2130968718 };
		
		/**
		 * This set, STYLEABLE_36 and STYLEABLE_38 share a long block of higher-range ids. Each
		 * adds or drops a few ids before and inside that block, so shared ids land at different
		 * slots: 2130969179 is slot 55 here, 57 in STYLEABLE_36 and 59 in STYLEABLE_38.
		 */
		public static final int[] STYLEABLE_35 = {
				16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968669, 2130968670, 2130968671, 2130968737, 2130968852, 2130968853, 2130968944, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969075, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969237, 2130969242, 2130969352, 2130969353, 2130969401, 2130969410, 2130969416, 2130969440, 2130969441, 2130969442, 2130969736, 2130969738, 2130969740, 2130969763 };
		
		public static final int[] STYLEABLE_36 = {
				16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968669, 2130968670, 2130968671, 2130968737, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968849, 2130968852, 2130968853, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969075, 2130969171, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969237, 2130969238, 2130969242 };
		
		public static final int[] STYLEABLE_37 = {
				2130968855, 2130969415 };
		
		/**
		 * Within the shared block this set skips 2130969197 and 2130969220, which STYLEABLE_35
		 * includes. Each skipped id moves the ids after it one slot closer to the front than they
		 * would be in an unbroken run.
		 */
		public static final int[] STYLEABLE_38 = {
				16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635, 2130968669, 2130968670, 2130968671, 2130968737, 2130968848, 2130968852, 2130968853, 2130968921, 2130968944, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969075, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969221, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969237, 2130969242, 2130969352, 2130969353, 2130969401, 2130969410, 2130969416, 2130969442, 2130969738, 2130969740 };
		
		public static final int[] STYLEABLE_39 = {
				2130969164, 2130969551 };
		
		public static final int[] STYLEABLE_40 = {
				16842931, 2130969174, 2130969175, 2130969176, 2130969225, 2130969235, 2130969236 };
		
		public static final int[] STYLEABLE_41 = {
				2130968642, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130969316 };
		
		public static final int[] STYLEABLE_42 = {
				2130968640, 2130968641, 2130968668, 2130968806, 2130968949, 2130969072, 2130969524, 2130969682 };
		
		public static final int[] STYLEABLE_43 = {
				2130968966 };
		
		public static final int[] STYLEABLE_44 = {
				2130968797, 2130968966, 2130969003, 2130969085, 2130969507, 2130969512 };
		
		/**
		 * Two ids named 0 and 1. 2130968672 at slot 0 is also the single id of STYLEABLE_47, where
		 * it again sits at slot 0.
		 */
		public static final int[] STYLEABLE_45 = {
				2130968672, 2130968673 };
		public static final int STYLEABLE_45_INDEX_0 = 0;
		public static final int STYLEABLE_45_INDEX_1 = 1;
		
		/**
		 * Seventeen ids. The constants name slots 0 to 12, 15 and 16, so slots 13 and 14, holding
		 * 2130969496 and 2130969499, are reachable only by literal index.
		 */
		public static final int[] STYLEABLE_46 = {
				16842766, 2130968660, 2130968661, 2130968686, 2130968966, 2130968982, 2130969015, 2130969016, 2130969085, 2130969096, 2130969309, 2130969436, 2130969461, 2130969496, 2130969499, 2130969507, 2130969749 };
		public static final int STYLEABLE_46_INDEX_0 = 0;
		public static final int STYLEABLE_46_INDEX_1 = 1;
		public static final int STYLEABLE_46_INDEX_2 = 2;
		public static final int STYLEABLE_46_INDEX_3 = 3;
		public static final int STYLEABLE_46_INDEX_4 = 4;
		public static final int STYLEABLE_46_INDEX_5 = 5;
		public static final int STYLEABLE_46_INDEX_6 = 6;
		public static final int STYLEABLE_46_INDEX_7 = 7;
		public static final int STYLEABLE_46_INDEX_8 = 8;
		public static final int STYLEABLE_46_INDEX_9 = 9;
		public static final int STYLEABLE_46_INDEX_10 = 10;
		public static final int STYLEABLE_46_INDEX_11 = 11;
		public static final int STYLEABLE_46_INDEX_12 = 12;
		public static final int STYLEABLE_46_INDEX_15 = 15;
		public static final int STYLEABLE_46_INDEX_16 = 16;
		
		public static final int[] STYLEABLE_47 = {
				2130968672 };
		public static final int STYLEABLE_47_INDEX_0 = 0;
		
		public static final int[] STYLEABLE_48 = {
				2130969153, 2130969247 };
		public static final int STYLEABLE_48_INDEX_0 = 0;
		public static final int STYLEABLE_48_INDEX_1 = 1;
		
		/**
		 * Seven consecutive ids from 2130969057 to 2130969063 with no constants. With no gaps,
		 * slot k holds 2130969057 plus k, but only while the run stays unbroken.
		 */
		public static final int[] STYLEABLE_49 = {
				2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063 };
		
		public static final int[] STYLEABLE_50 = {
				16844082, 16844083, 16844095, 16844143, 16844144, 2130969055, 2130969064, 2130969065, 2130969066, 2130969746 };
		
		public static final int[] STYLEABLE_51 = {
				16843017, 16843264, 2130969068 };
		public static final int STYLEABLE_51_INDEX_0 = 0;
		public static final int STYLEABLE_51_INDEX_1 = 1;
		public static final int STYLEABLE_51_INDEX_2 = 2;
		
		public static final int[] STYLEABLE_52 = {
				16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		
		public static final int[] STYLEABLE_53 = {
				16843173, 16844052 };
		
		public static final int[] STYLEABLE_54 = {
				2130968632, 2130968683, 2130968704, 2130968872, 2130968894, 2130969112, 2130969113, 2130969114, 2130969115, 2130969382, 2130969463, 2130969464, 2130969465, 2130969765 };
		
		public static final int[] STYLEABLE_55 = {
				2130969384, 2130969386, 2130969387, 2130969390 };
		
		public static final int[] STYLEABLE_56 = {
				16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968896, 2130969070, 2130969352, 2130969354, 2130969736, 2130969738, 2130969740 };
		
		/**
		 * This set and STYLEABLE_59 both hold 21 ids and agree on the first 16, then differ by one
		 * id. Slot 16 is 2130969767 here but 2130969766 there, so 2130969767 to 2130969770 each
		 * sit one slot later in STYLEABLE_59.
		 */
		public static final int[] STYLEABLE_57 = {
				16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968896, 2130969070, 2130969352, 2130969354, 2130969738, 2130969740, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771 };
		
		public static final int[] STYLEABLE_58 = {
				2130968896, 2130968944, 2130969070, 2130969162, 2130969354, 2130969401, 2130969404, 2130969405, 2130969406, 2130969407, 2130969517, 2130969738 };
		
		public static final int[] STYLEABLE_59 = {
				16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968896, 2130969070, 2130969352, 2130969354, 2130969738, 2130969740, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770 };
		
		public static final int[] STYLEABLE_60 = {
				2130969070, 2130969354, 2130969355, 2130969356, 2130969372, 2130969374, 2130969375, 2130969742, 2130969743, 2130969744, 2130969760, 2130969761, 2130969762 };
		
		public static final int[] STYLEABLE_61 = {
				16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968669, 2130968670, 2130968671, 2130968737, 2130968852, 2130968853, 2130969075, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969237, 2130969242, 2130969308, 2130969312, 2130969318, 2130969322 };
		
		public static final int[] STYLEABLE_62 = {
				16842927, 16842948, 16843046, 16843047, 16843048, 2130968932, 2130968937, 2130969313, 2130969506 };
		
		public static final int[] STYLEABLE_63 = {
				16842931, 16842996, 16842997, 16843137 };
		
		public static final int[] STYLEABLE_64 = {
				2130969116, 2130969121 };
		
		public static final int[] STYLEABLE_65 = {
				16843436, 16843437 };
		
		public static final int[] STYLEABLE_66 = {
				2130968653, 2130968654, 2130968655, 2130968656 };
		
		public static final int[] STYLEABLE_67 = {
				2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272 };
		
		/**
		 * Single id with its slot constant 0; 16843296 also sits at slot 2 of STYLEABLE_106.
		 */
		public static final int[] STYLEABLE_68 = {
				16843296 };
		public static final int STYLEABLE_68_INDEX_0 = 0;
		
		/**
		 * Twenty-one ids. The constants cover slots 0 to 16, 19 and 20, leaving slots 17 and 18
		 * (2130969496 and 2130969499) unnamed, the same pair that is unnamed in STYLEABLE_46.
		 */
		public static final int[] STYLEABLE_69 = {
				16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968880, 2130968966, 2130969097, 2130969099, 2130969100, 2130969101, 2130969104, 2130969105, 2130969461, 2130969496, 2130969499, 2130969554, 2130969555 };
		public static final int STYLEABLE_69_INDEX_0 = 0;
		public static final int STYLEABLE_69_INDEX_1 = 1;
		public static final int STYLEABLE_69_INDEX_2 = 2;
		public static final int STYLEABLE_69_INDEX_3 = 3;
		public static final int STYLEABLE_69_INDEX_4 = 4;
		public static final int STYLEABLE_69_INDEX_5 = 5;
		public static final int STYLEABLE_69_INDEX_6 = 6;
		public static final int STYLEABLE_69_INDEX_7 = 7;
		public static final int STYLEABLE_69_INDEX_8 = 8;
		public static final int STYLEABLE_69_INDEX_9 = 9;
		public static final int STYLEABLE_69_INDEX_10 = 10;
		public static final int STYLEABLE_69_INDEX_11 = 11;
		public static final int STYLEABLE_69_INDEX_12 = 12;
		public static final int STYLEABLE_69_INDEX_13 = 13;
		public static final int STYLEABLE_69_INDEX_14 = 14;
		public static final int STYLEABLE_69_INDEX_15 = 15;
		public static final int STYLEABLE_69_INDEX_16 = 16;
		public static final int STYLEABLE_69_INDEX_19 = 19;
		public static final int STYLEABLE_69_INDEX_20 = 20;
		
		public static final int[] STYLEABLE_70 = {
				2130968743, 2130969491, 2130969516 };
		public static final int STYLEABLE_70_INDEX_0 = 0;
		public static final int STYLEABLE_70_INDEX_1 = 1;
		public static final int STYLEABLE_70_INDEX_2 = 2;
		
		/**
		 * Ten ids. The named slots are 1 to 4 and 6 to 9, so slot 0 (16843277) and slot 5
		 * (2130969368) have no constant.
		 */
		public static final int[] STYLEABLE_71 = {
				16843277, 2130968907, 2130968908, 2130968909, 2130968910, 2130969368, 2130969447, 2130969783, 2130969784, 2130969785 };
		public static final int STYLEABLE_71_INDEX_1 = 1;
		public static final int STYLEABLE_71_INDEX_2 = 2;
		public static final int STYLEABLE_71_INDEX_3 = 3;
		public static final int STYLEABLE_71_INDEX_4 = 4;
		public static final int STYLEABLE_71_INDEX_6 = 6;
		public static final int STYLEABLE_71_INDEX_7 = 7;
		public static final int STYLEABLE_71_INDEX_8 = 8;
		public static final int STYLEABLE_71_INDEX_9 = 9;
		
		/**
		 * Ten ids, with constants 0 to 9 naming every slot. The first four are the consecutive
		 * values that STYLEABLE_69 holds at slots 1 to 4.
		 */
		public static final int[] STYLEABLE_72 = {
				16843191, 16843192, 16843193, 16843194, 2130969134, 2130969146, 2130969147, 2130969154, 2130969155, 2130969159 };
		public static final int STYLEABLE_72_INDEX_0 = 0;
		public static final int STYLEABLE_72_INDEX_1 = 1;
		public static final int STYLEABLE_72_INDEX_2 = 2;
		public static final int STYLEABLE_72_INDEX_3 = 3;
		public static final int STYLEABLE_72_INDEX_4 = 4;
		public static final int STYLEABLE_72_INDEX_5 = 5;
		public static final int STYLEABLE_72_INDEX_6 = 6;
		public static final int STYLEABLE_72_INDEX_7 = 7;
		public static final int STYLEABLE_72_INDEX_8 = 8;
		public static final int STYLEABLE_72_INDEX_9 = 9;
		
		public static final int[] STYLEABLE_73 = {
				16843237, 2130968722, 2130968745, 2130968747, 2130968748, 2130968749, 2130969461, 2130969496, 2130969499, 2130969548, 2130969554, 2130969555 };
		
		/**
		 * Same two ids in the same order as STYLEABLE_76, each array with its own constants. The
		 * arrays are separate objects, so an identity comparison between them is false.
		 */
		public static final int[] STYLEABLE_74 = {
				2130968717, 2130969750 };
		public static final int STYLEABLE_74_INDEX_0 = 0;
		public static final int STYLEABLE_74_INDEX_1 = 1;
		
		public static final int[] STYLEABLE_75 = {
				2130968933, 2130968935, 2130968936, 2130968938 };
		
		public static final int[] STYLEABLE_76 = {
				2130968717, 2130969750 };
		public static final int STYLEABLE_76_INDEX_0 = 0;
		public static final int STYLEABLE_76_INDEX_1 = 1;
		
		/**
		 * Two ids, 2130969496 and 2130969499, named here as slots 0 and 1. The same pair appears
		 * in several other sets at higher slots, sometimes without constants.
		 */
		public static final int[] STYLEABLE_77 = {
				2130969496, 2130969499 };
		public static final int STYLEABLE_77_INDEX_0 = 0;
		public static final int STYLEABLE_77_INDEX_1 = 1;
		
		/**
		 * This set and STYLEABLE_79 differ only in slot 0; slots 1 and 2 hold the same two ids in
		 * both.
		 */
		public static final int[] STYLEABLE_78 = {
				16843958, 16844159, 2130969246 };
		public static final int STYLEABLE_78_INDEX_0 = 0;
		public static final int STYLEABLE_78_INDEX_1 = 1;
		public static final int STYLEABLE_78_INDEX_2 = 2;
		
		public static final int[] STYLEABLE_79 = {
				16842804, 16844159, 2130969246 };
		public static final int STYLEABLE_79_INDEX_0 = 0;
		public static final int STYLEABLE_79_INDEX_1 = 1;
		public static final int STYLEABLE_79_INDEX_2 = 2;
		
		public static final int[] STYLEABLE_80 = {
				2130968785, 2130969163 };
		
		public static final int[] STYLEABLE_81 = {
				2130969361, 2130969564, 2130969701 };
		public static final int STYLEABLE_81_INDEX_0 = 0;
		public static final int STYLEABLE_81_INDEX_1 = 1;
		public static final int STYLEABLE_81_INDEX_2 = 2;
		
		public static final int[] STYLEABLE_82 = {
				16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		
		public static final int[] STYLEABLE_83 = {
				16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968631, 2130968856, 2130969104, 2130969105, 2130969371, 2130969504, 2130969722 };
		
		public static final int[] STYLEABLE_84 = {
				16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969435, 2130969556 };
		
		public static final int[] STYLEABLE_85 = {
				2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328 };
		
		public static final int[] STYLEABLE_86 = {
				2130968634, 2130968635, 2130968944, 2130969351, 2130969353, 2130969401, 2130969440, 2130969441, 2130969442, 2130969738 };
		
		public static final int[] STYLEABLE_87 = {
				2130969373, 2130969376 };
		
		public static final int[] STYLEABLE_88 = {
				2130968638, 2130968895, 2130969171, 2130969329, 2130969352, 2130969508 };
		
		public static final int[] STYLEABLE_89 = {
				2130968911, 2130969172 };
		
		public static final int[] STYLEABLE_90 = {
				2130969612, 2130969613, 2130969614 };
		
		public static final int[] STYLEABLE_91 = {
				16843093, 16843097, 16843173, 2130969266, 2130969496 };
		public static final int STYLEABLE_91_INDEX_0 = 0;
		public static final int STYLEABLE_91_INDEX_1 = 1;
		public static final int STYLEABLE_91_INDEX_2 = 2;
		public static final int STYLEABLE_91_INDEX_3 = 3;
		public static final int STYLEABLE_91_INDEX_4 = 4;
		
		/**
		 * Fourteen ids with every slot named 0 to 13. STYLEABLE_92_INDEX_1 picks 2130968966, which
		 * is slot 3 in STYLEABLE_11 and slot 4 in STYLEABLE_46.
		 */
		public static final int[] STYLEABLE_92 = {
				2130968660, 2130968966, 2130969132, 2130969133, 2130969138, 2130969139, 2130969143, 2130969144, 2130969145, 2130969157, 2130969158, 2130969159, 2130969168, 2130969314 };
		public static final int STYLEABLE_92_INDEX_0 = 0;
		public static final int STYLEABLE_92_INDEX_1 = 1;
		public static final int STYLEABLE_92_INDEX_2 = 2;
		public static final int STYLEABLE_92_INDEX_3 = 3;
		public static final int STYLEABLE_92_INDEX_4 = 4;
		public static final int STYLEABLE_92_INDEX_5 = 5;
		public static final int STYLEABLE_92_INDEX_6 = 6;
		public static final int STYLEABLE_92_INDEX_7 = 7;
		public static final int STYLEABLE_92_INDEX_8 = 8;
		public static final int STYLEABLE_92_INDEX_9 = 9;
		public static final int STYLEABLE_92_INDEX_10 = 10;
		public static final int STYLEABLE_92_INDEX_11 = 11;
		public static final int STYLEABLE_92_INDEX_12 = 12;
		public static final int STYLEABLE_92_INDEX_13 = 13;
		
		public static final int[] STYLEABLE_93 = {
				2130969078, 2130969141, 2130969315 };
		
		/**
		 * Thirty-four ids with no constants. Several of its ids also appear in STYLEABLE_92, whose
		 * names give positions in STYLEABLE_92 only: 2130969133 is slot 3 there and slot 10 here.
		 */
		public static final int[] STYLEABLE_94 = {
				16842931, 16842964, 16842973, 16843039, 2130968689, 2130968935, 2130968936, 2130968955, 2130968966, 2130969078, 2130969133, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969156, 2130969159, 2130969160, 2130969314, 2130969496, 2130969499, 2130969557, 2130969558, 2130969559, 2130969560, 2130969723 };
		
		public static final int[] STYLEABLE_95 = {
				2130968782, 2130969611 };
		
		public static final int[] STYLEABLE_96 = {
				2130968643, 2130968941, 2130968942, 2130968943, 2130969245, 2130969304, 2130969311, 2130969357, 2130969366, 2130969378, 2130969462, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969724, 2130969725, 2130969726 };
		
		public static final int[] STYLEABLE_97 = {
				16843126, 16843465, 2130969381 };
		
		public static final int[] STYLEABLE_98 = {
				2130969545 };
		
		public static final int[] STYLEABLE_99 = {
				16842972, 16843551, 2130969213, 2130969352, 2130969763 };
		
		/**
		 * Single id named slot 0; the same id sits at slot 1 of STYLEABLE_30.
		 */
		public static final int[] STYLEABLE_100 = {
				2130969295 };
		public static final int STYLEABLE_100_INDEX_0 = 0;
		
		public static final int[] STYLEABLE_101 = {
				2130969320, 2130969755 };
		
		public static final int[] STYLEABLE_102 = {
				2130969383, 2130969389 };
		
		public static final int[] STYLEABLE_103 = {
				16842948, 16842987, 16842993, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969173, 2130969460, 2130969523, 2130969538 };
		
		public static final int[] STYLEABLE_104 = {
				2130969127 };
		
		public static final int[] STYLEABLE_105 = {
				2130968679 };
		public static final int STYLEABLE_105_INDEX_0 = 0;
		
		public static final int[] STYLEABLE_106 = {
				16842970, 16843039, 16843296, 16843364, 2130968787, 2130968847, 2130968915, 2130969074, 2130969106, 2130969170, 2130969443, 2130969444, 2130969474, 2130969475, 2130969561, 2130969571, 2130969764 };
		
		/**
		 * Ten ids named 0 to 9. The values skip 2130968880 between slots 4 and 5, but the slot
		 * numbers stay consecutive because slots follow array order, not value; 2130968880 itself
		 * is slot 8 of STYLEABLE_69.
		 */
		public static final int[] STYLEABLE_107 = {
				2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885 };
		public static final int STYLEABLE_107_INDEX_0 = 0;
		public static final int STYLEABLE_107_INDEX_1 = 1;
		public static final int STYLEABLE_107_INDEX_2 = 2;
		public static final int STYLEABLE_107_INDEX_3 = 3;
		public static final int STYLEABLE_107_INDEX_4 = 4;
		public static final int STYLEABLE_107_INDEX_5 = 5;
		public static final int STYLEABLE_107_INDEX_6 = 6;
		public static final int STYLEABLE_107_INDEX_7 = 7;
		public static final int STYLEABLE_107_INDEX_8 = 8;
		public static final int STYLEABLE_107_INDEX_9 = 9;
		
		public static final int[] STYLEABLE_108 = {
				2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130969496, 2130969499, 2130969554, 2130969555 };
		
		public static final int[] STYLEABLE_109 = {
				16842766, 16842788, 16843078, 16843486, 16843487, 2130969076, 2130969077, 2130969166, 2130969167, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969691, 2130969692, 2130969693, 2130969697, 2130969728, 2130969729, 2130969730, 2130969732 };
		
		public static final int[] STYLEABLE_110 = {
				2130969519, 2130969520, 2130969521 };
		
		public static final int[] STYLEABLE_111 = {
				16843039, 2130968612, 2130968636, 2130968657, 2130968660, 2130968661, 2130968966, 2130969305 };
		public static final int STYLEABLE_111_INDEX_0 = 0;
		public static final int STYLEABLE_111_INDEX_1 = 1;
		public static final int STYLEABLE_111_INDEX_2 = 2;
		public static final int STYLEABLE_111_INDEX_3 = 3;
		public static final int STYLEABLE_111_INDEX_4 = 4;
		public static final int STYLEABLE_111_INDEX_5 = 5;
		public static final int STYLEABLE_111_INDEX_6 = 6;
		public static final int STYLEABLE_111_INDEX_7 = 7;
		
		public static final int[] STYLEABLE_112 = {
				16842930, 16843126, 16843131, 16843362, 2130969419 };
		
		public static final int[] STYLEABLE_113 = {
				16842960, 2130968854 };
		
		/**
		 * Holds the same ids as STYLEABLE_8 in its own array, so editing one initializer does not
		 * change the other.
		 */
		public static final int[] STYLEABLE_114 = {
				16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		
		public static final int[] STYLEABLE_115 = {
				16843161 };
		
		public static final int[] STYLEABLE_116 = {
				2130968916 };
		
		public static final int[] STYLEABLE_117 = {
				16843044, 16843045, 16843074, 2130969510, 2130969531, 2130969575, 2130969576, 2130969580, 2130969688, 2130969689, 2130969690, 2130969727, 2130969734, 2130969735 };
		
		public static final int[] STYLEABLE_118 = {
				2130969750 };
		
		public static final int[] STYLEABLE_119 = {
				16842754, 16842994, 16843087 };
		public static final int STYLEABLE_119_INDEX_0 = 0;
		public static final int STYLEABLE_119_INDEX_1 = 1;
		public static final int STYLEABLE_119_INDEX_2 = 2;
		
		/**
		 * Twenty-six ids named 0 to 25. The values run consecutively up to 2130969604 at slot 21,
		 * then skip 2130969605 and 2130969607, so 2130969606 is slot 22 and 2130969610 is slot 25.
		 */
		public static final int[] STYLEABLE_120 = {
				2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969606, 2130969608, 2130969609, 2130969610 };
		public static final int STYLEABLE_120_INDEX_0 = 0;
		public static final int STYLEABLE_120_INDEX_1 = 1;
		public static final int STYLEABLE_120_INDEX_2 = 2;
		public static final int STYLEABLE_120_INDEX_3 = 3;
		public static final int STYLEABLE_120_INDEX_4 = 4;
		public static final int STYLEABLE_120_INDEX_5 = 5;
		public static final int STYLEABLE_120_INDEX_6 = 6;
		public static final int STYLEABLE_120_INDEX_7 = 7;
		public static final int STYLEABLE_120_INDEX_8 = 8;
		public static final int STYLEABLE_120_INDEX_9 = 9;
		public static final int STYLEABLE_120_INDEX_10 = 10;
		public static final int STYLEABLE_120_INDEX_11 = 11;
		public static final int STYLEABLE_120_INDEX_12 = 12;
		public static final int STYLEABLE_120_INDEX_13 = 13;
		public static final int STYLEABLE_120_INDEX_14 = 14;
		public static final int STYLEABLE_120_INDEX_15 = 15;
		public static final int STYLEABLE_120_INDEX_16 = 16;
		public static final int STYLEABLE_120_INDEX_17 = 17;
		public static final int STYLEABLE_120_INDEX_18 = 18;
		public static final int STYLEABLE_120_INDEX_19 = 19;
		public static final int STYLEABLE_120_INDEX_20 = 20;
		public static final int STYLEABLE_120_INDEX_21 = 21;
		public static final int STYLEABLE_120_INDEX_22 = 22;
		public static final int STYLEABLE_120_INDEX_23 = 23;
		public static final int STYLEABLE_120_INDEX_24 = 24;
		public static final int STYLEABLE_120_INDEX_25 = 25;
		
		/**
		 * Sixteen ids. The constants name slots 0 to 10, 12 and 14, so slots 11, 13 and 15 are
		 * read by literal index only.
		 */
		public static final int[] STYLEABLE_121 = {
				16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969056, 2130969065, 2130969615, 2130969670 };
		public static final int STYLEABLE_121_INDEX_0 = 0;
		public static final int STYLEABLE_121_INDEX_1 = 1;
		public static final int STYLEABLE_121_INDEX_2 = 2;
		public static final int STYLEABLE_121_INDEX_3 = 3;
		public static final int STYLEABLE_121_INDEX_4 = 4;
		public static final int STYLEABLE_121_INDEX_5 = 5;
		public static final int STYLEABLE_121_INDEX_6 = 6;
		public static final int STYLEABLE_121_INDEX_7 = 7;
		public static final int STYLEABLE_121_INDEX_8 = 8;
		public static final int STYLEABLE_121_INDEX_9 = 9;
		public static final int STYLEABLE_121_INDEX_10 = 10;
		public static final int STYLEABLE_121_INDEX_12 = 12;
		public static final int STYLEABLE_121_INDEX_14 = 14;
		
		public static final int[] STYLEABLE_122 = {
				2130969665 };
		public static final int STYLEABLE_122_INDEX_0 = 0;
		
		/**
		 * Sixty-five ids. The constants name slots 0 to 54 and 57 to 64, so slots 55 and 56, which
		 * hold 2130969496 and 2130969499, have no constant.
		 */
		public static final int[] STYLEABLE_123 = {
				16842766, 16842906, 16843039, 16843071, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968994, 2130969080, 2130969081, 2130969082, 2130969083, 2130969088, 2130969089, 2130969090, 2130969091, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969412, 2130969413, 2130969414, 2130969432, 2130969433, 2130969434, 2130969496, 2130969499, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969568, 2130969569, 2130969570 };
		public static final int STYLEABLE_123_INDEX_0 = 0;
		public static final int STYLEABLE_123_INDEX_1 = 1;
		public static final int STYLEABLE_123_INDEX_2 = 2;
		public static final int STYLEABLE_123_INDEX_3 = 3;
		public static final int STYLEABLE_123_INDEX_4 = 4;
		public static final int STYLEABLE_123_INDEX_5 = 5;
		public static final int STYLEABLE_123_INDEX_6 = 6;
		public static final int STYLEABLE_123_INDEX_7 = 7;
		public static final int STYLEABLE_123_INDEX_8 = 8;
		public static final int STYLEABLE_123_INDEX_9 = 9;
		public static final int STYLEABLE_123_INDEX_10 = 10;
		public static final int STYLEABLE_123_INDEX_11 = 11;
		public static final int STYLEABLE_123_INDEX_12 = 12;
		public static final int STYLEABLE_123_INDEX_13 = 13;
		public static final int STYLEABLE_123_INDEX_14 = 14;
		public static final int STYLEABLE_123_INDEX_15 = 15;
		public static final int STYLEABLE_123_INDEX_16 = 16;
		public static final int STYLEABLE_123_INDEX_17 = 17;
		public static final int STYLEABLE_123_INDEX_18 = 18;
		public static final int STYLEABLE_123_INDEX_19 = 19;
		public static final int STYLEABLE_123_INDEX_20 = 20;
		public static final int STYLEABLE_123_INDEX_21 = 21;
		public static final int STYLEABLE_123_INDEX_22 = 22;
		public static final int STYLEABLE_123_INDEX_23 = 23;
		public static final int STYLEABLE_123_INDEX_24 = 24;
		public static final int STYLEABLE_123_INDEX_25 = 25;
		public static final int STYLEABLE_123_INDEX_26 = 26;
		public static final int STYLEABLE_123_INDEX_27 = 27;
		public static final int STYLEABLE_123_INDEX_28 = 28;
		public static final int STYLEABLE_123_INDEX_29 = 29;
		public static final int STYLEABLE_123_INDEX_30 = 30;
		public static final int STYLEABLE_123_INDEX_31 = 31;
		public static final int STYLEABLE_123_INDEX_32 = 32;
		public static final int STYLEABLE_123_INDEX_33 = 33;
		public static final int STYLEABLE_123_INDEX_34 = 34;
		public static final int STYLEABLE_123_INDEX_35 = 35;
		public static final int STYLEABLE_123_INDEX_36 = 36;
		public static final int STYLEABLE_123_INDEX_37 = 37;
		public static final int STYLEABLE_123_INDEX_38 = 38;
		public static final int STYLEABLE_123_INDEX_39 = 39;
		public static final int STYLEABLE_123_INDEX_40 = 40;
		public static final int STYLEABLE_123_INDEX_41 = 41;
		public static final int STYLEABLE_123_INDEX_42 = 42;
		public static final int STYLEABLE_123_INDEX_43 = 43;
		public static final int STYLEABLE_123_INDEX_44 = 44;
		public static final int STYLEABLE_123_INDEX_45 = 45;
		public static final int STYLEABLE_123_INDEX_46 = 46;
		public static final int STYLEABLE_123_INDEX_47 = 47;
		public static final int STYLEABLE_123_INDEX_48 = 48;
		public static final int STYLEABLE_123_INDEX_49 = 49;
		public static final int STYLEABLE_123_INDEX_50 = 50;
		public static final int STYLEABLE_123_INDEX_51 = 51;
		public static final int STYLEABLE_123_INDEX_52 = 52;
		public static final int STYLEABLE_123_INDEX_53 = 53;
		public static final int STYLEABLE_123_INDEX_54 = 54;
		/**
		 * Numbering jumps from 54 to 57 here, so a loop over named slots of STYLEABLE_123 can't
		 * assume consecutive constants.
		 */
		public static final int STYLEABLE_123_INDEX_57 = 57;
		public static final int STYLEABLE_123_INDEX_58 = 58;
		public static final int STYLEABLE_123_INDEX_59 = 59;
		public static final int STYLEABLE_123_INDEX_60 = 60;
		public static final int STYLEABLE_123_INDEX_61 = 61;
		public static final int STYLEABLE_123_INDEX_62 = 62;
		public static final int STYLEABLE_123_INDEX_63 = 63;
		public static final int STYLEABLE_123_INDEX_64 = 64;
		
		/**
		 * Three ids named 0 to 2, with 16842804 again at slot 0.
		 */
		public static final int[] STYLEABLE_124 = {
				16842804, 2130968980, 2130968981 };
		public static final int STYLEABLE_124_INDEX_0 = 0;
		public static final int STYLEABLE_124_INDEX_1 = 1;
		public static final int STYLEABLE_124_INDEX_2 = 2;
		
		/**
		 * Thirty ids with no constants. It holds 2130968857 to 2130968862 at slots 5 to 10, while
		 * STYLEABLE_1 holds the same six at slots 3 to 8.
		 */
		public static final int[] STYLEABLE_125 = {
				16842927, 16843072, 2130968711, 2130968795, 2130968796, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130969264, 2130969265, 2130969306, 2130969314, 2130969359, 2130969360, 2130969419, 2130969563, 2130969565, 2130969566, 2130969700, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969711, 2130969712 };
		
		public static final int[] STYLEABLE_126 = {
				16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660 };
		
		public static final int[] STYLEABLE_127 = {
				16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969736 };
		
		public static final int[] STYLEABLE_128 = {
				16842960, 2130968650, 2130968850, 2130968851, 2130968960, 2130969172, 2130969349, 2130969401, 2130969539, 2130969737, 2130969739 };
		
		public static final int[] STYLEABLE_129 = {
				2130968854, 2130969456, 2130969457, 2130969458, 2130969459 };
		
		public static final int[] STYLEABLE_130 = {
				16842752, 16842970, 2130969385, 2130969388, 2130969680 };
		
		public static final int[] STYLEABLE_131 = {
				16842964, 2130968660, 2130968661 };
		
		public static final int[] STYLEABLE_132 = {
				16842948 };
		
		/**
		 * Last set in the table: three ids with no constants. Its first id, 16842960, also leads
		 * STYLEABLE_9, STYLEABLE_113 and STYLEABLE_128.
		 */
		public static final int[] STYLEABLE_133 = {
				16842960, 16842994, 16842995 };
	
	}
