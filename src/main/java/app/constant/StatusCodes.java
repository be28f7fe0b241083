/*
 * Collects integer codes as public constants, each named code followed by its own value, so
 * code404 holds 404. Every integer from 0 to 50 has one, and the longer values form blocks: 101 to
 * 105, 201 to 213, 401 to 416, 501 to 505, 601 to 620, 701 to 706, 801 and 802, plus 1001, 1002,
 * 1101, 1102, 1201, 1202, 1801, 2001, 2002 and 4101. Declarations interleave these blocks instead
 * of following numeric order, so find a code by its name. Because each name spells its value, no
 * two constants share a value and all can be case labels in one switch.
 */
package app.constant;

/**
 * These static final ints have constant initializers, so the compiler copies their values into the
 * classes that use them; a changed value reaches those classes only after they are recompiled.
 */
public class StatusCodes {

	/**
	 * Zero is the lowest value here; every other constant is positive.
	 */
	public static final int code0 = 0;

	/**
	 * From here the 401 to 416 block runs beside 11 to 16 and the pairs 1001, 1101 and 1201; 401
	 * to 403 come near the end.
	 */
	public static final int code404 = 404;
	public static final int code1001 = 1001;
	public static final int code405 = 405;
	public static final int code1002 = 1002;
	public static final int code406 = 406;

	public static final int code11 = 11;
	public static final int code407 = 407;
	public static final int code1101 = 1101;
	public static final int code408 = 408;
	public static final int code1102 = 1102;
	public static final int code409 = 409;
	public static final int code12 = 12;
	public static final int code410 = 410;
	public static final int code1201 = 1201;
	public static final int code411 = 411;
	public static final int code1202 = 1202;
	public static final int code412 = 412;

	public static final int code13 = 13;
	public static final int code413 = 413;

	public static final int code14 = 14;
	public static final int code414 = 414;

	public static final int code15 = 15;
	public static final int code415 = 415;

	public static final int code16 = 16;
	public static final int code416 = 416;

	public static final int code17 = 17;
	/**
	 * Next come 5 and the 501 to 505 block, beside 17 to 20 and 1801, 2001, 2002.
	 */
	public static final int code5 = 5;

	public static final int code18 = 18;
	public static final int code501 = 501;

	public static final int code1801 = 1801;
	public static final int code502 = 502;

	public static final int code19 = 19;
	public static final int code503 = 503;

	public static final int code20 = 20;
	public static final int code504 = 504;

	public static final int code2001 = 2001;
	public static final int code505 = 505;

	public static final int code2002 = 2002;

	/**
	 * 6 opens the 601 to 620 block, declared in step with 21 to 40, with 1, 101 to 105, 2 and 201
	 * to 206 mixed in.
	 */
	public static final int code6 = 6;

	public static final int code21 = 21;
	public static final int code601 = 601;

	public static final int code22 = 22;
	public static final int code602 = 602;

	public static final int code23 = 23;
	public static final int code603 = 603;

	public static final int code24 = 24;
	public static final int code604 = 604;

	public static final int code25 = 25;
	public static final int code605 = 605;

	public static final int code26 = 26;
	public static final int code606 = 606;

	public static final int code27 = 27;
	public static final int code607 = 607;

	public static final int code28 = 28;
	public static final int code1 = 1;

	public static final int code608 = 608;

	public static final int code29 = 29;
	public static final int code101 = 101;

	public static final int code609 = 609;

	public static final int code30 = 30;
	public static final int code102 = 102;

	public static final int code610 = 610;

	public static final int code31 = 31;
	public static final int code103 = 103;

	public static final int code611 = 611;

	public static final int code32 = 32;
	public static final int code104 = 104;

	public static final int code612 = 612;

	public static final int code33 = 33;
	public static final int code105 = 105;

	public static final int code613 = 613;

	public static final int code34 = 34;
	public static final int code2 = 2;

	public static final int code614 = 614;

	public static final int code35 = 35;
	public static final int code201 = 201;

	public static final int code615 = 615;

	public static final int code36 = 36;
	public static final int code202 = 202;

	public static final int code616 = 616;

	public static final int code37 = 37;
	public static final int code203 = 203;

	public static final int code617 = 617;

	public static final int code38 = 38;
	public static final int code204 = 204;

	public static final int code618 = 618;

	public static final int code39 = 39;
	public static final int code205 = 205;

	public static final int code619 = 619;

	public static final int code40 = 40;
	public static final int code206 = 206;
	
	public static final int code620 = 620;

	/**
	 * 41 to 47 run beside 207 to 213 and 701 to 706, with 7 and the lone 4101.
	 */
	public static final int code41 = 41;
	public static final int code207 = 207;

	public static final int code7 = 7;
	public static final int code4101 = 4101;

	public static final int code208 = 208;
	public static final int code701 = 701;

	public static final int code42 = 42;
	public static final int code209 = 209;

	public static final int code702 = 702;

	public static final int code43 = 43;
	public static final int code210 = 210;

	public static final int code703 = 703;

	public static final int code44 = 44;
	public static final int code211 = 211;

	public static final int code704 = 704;

	public static final int code45 = 45;
	public static final int code212 = 212;

	public static final int code705 = 705;

	public static final int code46 = 46;
	public static final int code213 = 213;

	public static final int code706 = 706;

	public static final int code47 = 47;
	/**
	 * The remaining lines add 48 to 50, the digits 3, 4, 8, 9 and 10, the pair 801 and 802, and
	 * 401 to 403.
	 */
	public static final int code3 = 3;

	public static final int code8 = 8;

	public static final int code48 = 48;
	public static final int code4 = 4;

	public static final int code801 = 801;

	public static final int code49 = 49;
	public static final int code401 = 401;

	public static final int code802 = 802;

	public static final int code50 = 50;
	public static final int code402 = 402;

	public static final int code9 = 9;
	public static final int code403 = 403;

	public static final int code10 = 10;

}
