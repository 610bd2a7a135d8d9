/*
 * Lists byte-based and bit-based data units, each with a display name, a symbol and its size in
 * bits as an exact BigDecimal, so a conversion between two units comes down to multiplying and
 * dividing by these bit counts. Decimal units use powers of 1000 and binary units use powers of
 * 1024; byte units carry an extra factor of 8.
 */
package app.calc;

import java.math.BigDecimal;

public enum DataUnit {
    /**
     * Byte units hold 8 times a power of the base: Megabyte is 8 × 1000² = 8000000 bits, and
     * Mebibyte is 8 × 1024² = 8388608 bits.
     */
    Byte ("Byte","B", new BigDecimal(8)),
    Kilobyte ("Kilobyte","kB",  new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1000))),
    Kibibyte ("Kibibyte","KiB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1024))),
    Megabyte ("Megabyte","MB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1000).pow(2))),
    Mebibyte ("Mebibyte","MiB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1024).pow(2))),
    Gigabyte ("Gigabyte","GB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1000).pow(3))),
    Gibibyte ("Gibibyte","GiB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1024).pow(3))),
    Terabyte ("Terabyte","TB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1000).pow(4))),
    Tebibyte ("Tebibyte","TiB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1024).pow(4))),
    Petabyte ("Petabyte","PB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1000).pow(5))),
    Pebibyte ("Pebibyte","PiB", new java.math.BigDecimal(8).multiply(new java.math.BigDecimal(1024).pow(5))),

    /**
     * Bit units hold only the power, so Bit is 1, Kilobit is 1000 and Kibibit is 1024.
     */
    Bit ("Bit","bit", new java.math.BigDecimal(1)),
    Kilobit ("Kilobit","kbit", new java.math.BigDecimal(1000).pow(1)),
    Kibibit ("Kibibit","Kibit", new java.math.BigDecimal(1024).pow(1)),
    Megabit ("Megabit","Mbit", new java.math.BigDecimal(1000).pow(2)),
    Mebibit ("Mebibit","Mibit", new java.math.BigDecimal(1024).pow(2)),
    Gigabit ("Gigabit","Gbit", new java.math.BigDecimal(1000).pow(3)),
    Gibibit ("Gibibit","Gibit", new java.math.BigDecimal(1024).pow(3)),
    Terabit ("Terabit","Tbit", new java.math.BigDecimal(1000).pow(4)),
    Tebibit ("Tebibit","Tibit", new java.math.BigDecimal(1024).pow(4)),
    Petabit ("Petabit","Pbit", new java.math.BigDecimal(1000).pow(5)),
    Pebibit ("Pebibit","Pibit", new java.math.BigDecimal(1024).pow(5));

        /**
         * These fields are public and not final, so any code can reassign them for every user of a
         * constant. The name field is separate from Enum.name(), but each constant passes the same
         * text as its identifier.
         */
        public String name;
        public String symbol;
        public BigDecimal bits;

        DataUnit(String name, String symbol, BigDecimal bits){
            this.name = name;
            this.symbol = symbol;
            this.bits = bits;
        }
    };
