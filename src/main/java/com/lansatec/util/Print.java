/*
 * Dumps primitive and String arrays of one to four dimensions as brace-delimited text, one output
 * line per call, all sent to MyLog.print. Each printArray overload returns at once when the shared
 * static flag needPrint is false. Otherwise it writes a header 'name={', the elements or nested
 * rows, a closing brace, and a final 'length=' line that gives only the outermost length. A null
 * array yields just 'name is null!'. The printlnStr and printStr pairs are the single output sink,
 * and their forcePrint variants let a caller emit text even while needPrint is off.
 */
package com.lansatec.util;

public class Print {
	/**
	 * Every overload reads this switch on every call, and it is public and static, so one
	 * assignment turns all array dumps on or off for the whole process.
	 */
	public static boolean needPrint = true;

	/**
	 * Prints each element on its own line, with a trailing comma on all but the last. For {3, 7}
	 * the lines are 'name={', '3,', '7', ' }', 'length=2'. An empty array gives just the header, '
	 * }' and 'length=0'. The int, byte, boolean, short and String one-dimensional overloads use
	 * the same layout.
	 */
	public static void printArray(long[] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				if (i < array.length - 1) {
					printlnStr(array[i] + ",");
				} else {
					printlnStr(array[i] + "");
				}
			}
			printlnStr(" }");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	public static void printArray(int[] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				if (i < array.length - 1) {
					printlnStr(array[i] + ",");
				} else {
					printlnStr(array[i] + "");
				}
			}
			printlnStr(" }");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	public static void printArray(byte[] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				if (i < array.length - 1) {
					printlnStr(array[i] + ",");
				} else {
					printlnStr(array[i] + "");
				}
			}
			printlnStr(" }");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	public static void printArray(boolean[] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				if (i < array.length - 1) {
					printlnStr(array[i] + ",");
				} else {
					printlnStr(array[i] + "");
				}
			}
			printlnStr(" }");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Nests four levels of braces, indented by 2, 4 and 6 spaces, and joins only the innermost
	 * arrays onto one line, e.g. '      {1,2}'. A null sub-array at any level prints as an empty
	 * brace pair instead of throwing, because every loop tests for null before reading a length.
	 */
	public static void printArray(int[][][][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int m = 0; m < array.length; m++) {
				printlnStr("  {");
				for (int i = 0; array[m] != null && i < array[m].length; i++) {
					printlnStr("    {");

					for (int j = 0; array[m][i] != null && j < array[m][i].length; j++) {
						{
							String str = "      {";
							for (int k = 0; array[m][i][j] != null && k < array[m][i][j].length; k++) {
								if (k < array[m][i][j].length - 1) {
									str += array[m][i][j][k] + ",";
								} else {
									str += array[m][i][j][k] + "";
								}
							}
							str += "}";
							// Adds a comma after each innermost row except the last one in its
							// parent.
							if (array[m][i] == null || j >= array[m][i].length - 1) {
								printlnStr(str);
							} else {
								printlnStr(str + ",");
							}
						}
					} {
						String str = "    }";
						// Closes the third-level block, with a comma unless it is the last block
						// under array[m].
						if (i < array[m].length - 1) {
							printlnStr(str + ",");
						} else {
							printlnStr(str);
						}
					}
				} {
					String str = "  }";
					// Closes the outermost block, with a comma unless m is the last index.
					if (m < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Prints one '  {' line per outer element and one line per second-level row, with that row's
	 * items comma-joined. For example, {{{1,2},{3}}} becomes 'name={', '  {', '    {1,2 },', '
	 * {3 }', '  }', '}', 'length=1'. A null row prints as '    { }', and a null outer element as
	 * an empty '  {' and '  }' pair.
	 */
	public static void printArray(int[][][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				printlnStr("  {");
				for (int j = 0; array[i] != null && j < array[i].length; j++) {
					{
						String str = "    {";
						for (int k = 0; array[i][j] != null && k < array[i][j].length; k++) {
							if (k < array[i][j].length - 1) {
								str += array[i][j][k] + ",";
							} else {
								str += array[i][j][k] + "";
							}
						}
						str += " }";
						if (array[i] == null || j >= array[i].length - 1) {
							printlnStr(str);
						} else {
							printlnStr(str + ",");
						}
					}
				} {
					String str = "  }";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Joins each row onto one line, so {{1,2},{3}} gives 'name={', '  {1,2},', '  {3}', '}',
	 * 'length=2'. A null row prints as '  {}', since the inner loop condition stops before
	 * touching it.
	 */
	public static void printArray(int[][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				{
					String str = "  {";
					for (int j = 0; array[i] != null && j < array[i].length; j++) {
						if (j < array[i].length - 1) {
							str += array[i][j] + ",";
						} else {
							str += array[i][j] + "";
						}
					}
					str += "}";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Uses the same row-per-line layout as the int[][] overload; bytes print as signed decimal
	 * values through string concatenation.
	 */
	public static void printArray(byte[][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				{
					String str = "  {";
					for (int j = 0; array[i] != null && j < array[i].length; j++) {
						if (j < array[i].length - 1) {
							str += array[i][j] + ",";
						} else {
							str += array[i][j] + "";
						}
					}
					str += "}";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Uses the same layout and null handling as the int[][][][] overload.
	 */
	public static void printArray(short[][][][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int m = 0; m < array.length; m++) {
				printlnStr("  {");
				for (int i = 0; array[m] != null && i < array[m].length; i++) {
					printlnStr("    {");

					for (int j = 0; array[m][i] != null && j < array[m][i].length; j++) {
						{
							String str = "      {";
							for (int k = 0; array[m][i][j] != null && k < array[m][i][j].length; k++) {
								if (k < array[m][i][j].length - 1) {
									str += array[m][i][j][k] + ",";
								} else {
									str += array[m][i][j][k] + "";
								}
							}
							str += "}";
							if (array[m][i] == null || j >= array[m][i].length - 1) {
								printlnStr(str);
							} else {
								printlnStr(str + ",");
							}
						}
					} {
						String str = "    }";
						if (i < array[m].length - 1) {
							printlnStr(str + ",");
						} else {
							printlnStr(str);
						}
					}
				} {
					String str = "  }";
					if (m < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Uses the same layout and null handling as the int[][][] overload.
	 */
	public static void printArray(short[][][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				printlnStr("  {");
				for (int j = 0; array[i] != null && j < array[i].length; j++) {
					{
						String str = "    {";
						for (int k = 0; array[i][j] != null && k < array[i][j].length; k++) {
							if (k < array[i][j].length - 1) {
								str += array[i][j][k] + ",";
							} else {
								str += array[i][j][k] + "";
							}
						}
						str += " }";
						if (array[i] == null || j >= array[i].length - 1) {
							printlnStr(str);
						} else {
							printlnStr(str + ",");
						}
					}
				} {
					String str = "  }";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Uses the same layout and null handling as the int[][][] overload, with bytes shown as signed
	 * decimals.
	 */
	public static void printArray(byte[][][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				printlnStr("  {");
				for (int j = 0; array[i] != null && j < array[i].length; j++) {
					{
						String str = "    {";
						for (int k = 0; array[i][j] != null && k < array[i][j].length; k++) {
							if (k < array[i][j].length - 1) {
								str += array[i][j][k] + ",";
							} else {
								str += array[i][j][k] + "";
							}
						}
						str += " }";
						if (array[i] == null || j >= array[i].length - 1) {
							printlnStr(str);
						} else {
							printlnStr(str + ",");
						}
					}
				} {
					String str = "  }";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Uses the same layout as the int[][][] overload; a null String element is written as the text
	 * null by string concatenation.
	 */
	public static void printArray(String[][][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				printlnStr("  {");
				for (int j = 0; array[i] != null && j < array[i].length; j++) {
					{
						String str = "    {";
						for (int k = 0; array[i][j] != null && k < array[i][j].length; k++) {
							if (k < array[i][j].length - 1) {
								str += array[i][j][k] + ",";
							} else {
								str += array[i][j][k] + "";
							}
						}
						str += " }";
						if (array[i] == null || j >= array[i].length - 1) {
							printlnStr(str);
						} else {
							printlnStr(str + ",");
						}
					}
				} {
					String str = "  }";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Uses the same one-line-per-row layout as the int[][] overload.
	 */
	public static void printArray(short[][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				{
					String str = "  {";
					for (int j = 0; array[i] != null && j < array[i].length; j++) {
						if (j < array[i].length - 1) {
							str += array[i][j] + ",";
						} else {
							str += array[i][j] + "";
						}
					}
					str += "}";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	public static void printArray(short[] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				if (i < array.length - 1) {
					printlnStr(array[i] + ",");
				} else {
					printlnStr(array[i] + "");
				}
			}
			printlnStr(" }");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Puts each String on its own line; a null element appears as null rather than causing an
	 * exception.
	 */
	public static void printArray(String[] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				if (i < array.length - 1) {
					printlnStr(array[i] + ",");
				} else {
					printlnStr(array[i] + "");
				}
			}
			printlnStr(" }");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Unlike the other two-dimensional overloads, this one separates items within a row by '|'
	 * rather than ','. For example, {{"a","b"},{"c"}} prints '  {a|b},' and '  {c}'. Rows are
	 * still separated by commas.
	 */
	public static void printArray(String[][] array, String name) {
		if (!needPrint) {
			return;
		}
		if (array != null) {
			printlnStr(name + "={");
			for (int i = 0; i < array.length; i++) {
				{
					String str = "  {";
					for (int j = 0; array[i] != null && j < array[i].length; j++) {
						if (j < array[i].length - 1) {
							str += array[i][j] + "|";
						} else {
							str += array[i][j] + "";
						}
					}
					str += "}";
					if (i < array.length - 1) {
						printlnStr(str + ",");
					} else {
						printlnStr(str);
					}
				}
			}
			printlnStr("}");
			printlnStr("length=" + array.length);
		} else {
			printlnStr(name + " is null!");
		}
	}

	/**
	 * Delegates with forcePrint false, so nothing is emitted while needPrint is off; the array
	 * dumps therefore pass each line through this gate as well as their own early check.
	 */
	public static void printlnStr(String str) {
		printlnStr(str, false);
	}

	/**
	 * Passing forcePrint as true bypasses needPrint for this one message; line termination is left
	 * to MyLog.print.
	 */
	public static void printlnStr(String str, boolean forcePrint) {
		if (needPrint || forcePrint) {
			MyLog.print(str);
		}

	}

	/**
	 * Shares printlnStr's gating and passes the text to the same MyLog.print call.
	 */
	public static void printStr(String str) {
		printStr(str, false);
	}

	public static void printStr(String str, boolean forcePrint) {
		if (needPrint || forcePrint) {
			MyLog.print(str);
		}
	}

}
