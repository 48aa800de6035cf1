package renrolio;

/**
 * Kapselt eine ALU.
 * <p>
 * Der Schnittstelle ist eine detaillierte Kontrolle der ALU möglich. Jede
 * ALU enthält 2 Eingangsregister, ein Ausgangsregister und eine
 * "Flagge" - also ein Register mit Statusbits, die mit {@link Register#setBit}
 * und {@link Register#getBit(byte)} manipuliert und gelesen werden können.
 */
public class ALU {
    private Register accu;    //Accumulator / Accumulaterregister
    private Register operand; //Operandregister
    private Register result;  //Ergebnis
    private Register flag;    //Flaggenregister
    
    /**
     * Erzeugt eine neue ALU.
     */
    public ALU() {
        
        // Word registers share the same constructor arguments. The bitwise loops run up to
        // result.getLength() and read accu and operand at the same indices, so any register given
        // to setAccu or setOperand needs at least that length.
        accu = new Register((byte)16, (byte)15);
        operand = new Register((byte)16, (byte)15);        
        result = new Register((byte)16, (byte)15);
        
        // Four status bits, as listed at setFlags: 0 is the shifted-out bit, 1 greater, 2 equal, 3
        // less.
        flag = new Register((byte)4);
    }
    
    /**
     * Setzt die ALU in Grundzustand.
     * <p>
     * Setzt alle Register der ALU in Grundzustand zurück.
     */
    public void reset() {
        accu.reset();
        operand.reset();
        result.reset();
        flag.reset();
    }
    
    /**
     * Setzt den Accumulator.
     * @param accu Register, das als Accumulator verwendet werden soll
     */
    public void setAccu(Register accu) {
        // Keeps the caller's register, not a copy. Changes made by the caller are seen by the next
        // operation, and reset() clears the caller's register.
        this.accu = accu;
    }
    
    /**
     * Setzt den Operanden.
     * @param operand Register, das als Operand verwendet werden soll
     */
    public void setOperand(Register operand) {
        this.operand = operand;
    }
    
    /**
     * Setzt die Flagge.
     * <p>
     * Setzt die Flagge. Die Bits sind wie folgt definiert:
     * <ul><li><code>0</code>: das bei {@link #sre} bzw. {@link #sle}
     *            herausgeschobene Bit.</li>
     *     <li><code>1</code>: grösser. 1 wenn das Ergebnis positiv bzw.
     *               <code>{@link #accu}</code> grösser als
     *               <code>{@link #operand}</code> ist.</li>
     *     <li><code>2</code>: gleich. 1 wenn das Ergebnis 0 bzw.
     *               <code>{@link #accu}</code> so gross wie
     *               <code>{@link #operand}</code> ist.</li>
     *     <li><code>3</code>: kleiner. 1 wenn das Ergebnis negativ bzw.
     *               <code>{@link #accu}</code> kleiner als
     *               <code>{@link #operand}</code> ist.</li>
     *</ul>
     * @param flag Register, das als Flagge verwendet werden soll
     */
    public void setFlags(Register flag) {
        // The operations write bits 0 to 3, so this register needs at least four bits.
        this.flag = flag;
    }
    
    /**
     * Setzt die Vorzeichenflags des Flaggenregisters zurück.
     * <p>
     * Setzt die Flaggenbits 1, 2 und 3 zurück.
     */
    public void resetSignFlags() {
        flag.setBit((byte)1, (byte)0);
        flag.setBit((byte)2, (byte)0);
        flag.setBit((byte)3, (byte)0);
    }
    
    /**
     * Übereinansderlegung
     * <p>
     * Exeuztiert ein bitweises <code>UND</code> auf den Registern
     * <code>{@link #result} = {@link #accu} &amp;
     * {@link #operand}</code>.
     */
    public void and() {
        // Logic operations leave the flag register untouched; only add, sub, cmp, sre and sle
        // write flags.
        result.reset();
        
        for(byte i = 0; i < result.getLength(); ++i) {
            if(accu.getBit(i) == 1 && operand.getBit(i) == 1) {
                result.setBit(i, (byte)1);
            }
            else {
                result.setBit(i, (byte)0);
            }
        }
    }
    
    /**
     * Übereinanderlegung
     * <p>
     * Exeuztiert ein bitweises <code>ODER</code> auf den Registern
     * <code>{@link #result} = {@link #accu} |
     * {@link #operand}</code>.
     */
    public void ior() {
        result.reset();
        
        for(byte i = 0; i < result.getLength(); ++i) {
            if(accu.getBit(i) == 1 || operand.getBit(i) == 1)
                result.setBit(i, (byte)1);
            else
                result.setBit(i, (byte)0);
        }
    }
    
    /**
     * Übereinanderlegung
     * <p>
     * Exeuztiert ein bitweises <code>XODER</code> auf den Registern
     * <code>{@link #result} = {@link #accu} ^
     * {@link #operand}</code>.
     */
    public void xor() {
        result.reset();
        
        for(byte i = 0; i < result.getLength(); ++i) {
            if((accu.getBit(i) == 1 && operand.getBit(i) == 0) ||
               (accu.getBit(i) == 0 && operand.getBit(i) == 1)) {
                result.setBit(i, (byte)1);
            }
            else {
                result.setBit(i, (byte)0);
            }
        }
    }
    
    /**
     * Addition.
     * <p>
     * Exeuztiert eine Additon mit den Registern
     * <code>{@link #result} = {@link #accu} + {@link #operand}</code>
     * und setzt die Vorzeichenflags nach dem Ergebnis.
     */
    public void add() throws IntegerOverflowException {
        // The sum is taken in int, so it cannot wrap in Java. Whether it fits the register is
        // decided by setValue, and a nonzero return is treated as overflow.
        int a = accu.toInt();
        int b = operand.toInt();
        int c = a + b;
        
        try {
            // Flags are updated only after a successful store, so on overflow they keep their
            // previous state.
            if(result.setValue(c) != 0) {
                throw new IntegerOverflowException(this);
            }
        } catch(NullPointerException e) {
            throw new IntegerOverflowException(this);
        }

        //Flags setzen:
        resetSignFlags();
        
        // After resetSignFlags exactly one of bits 1 to 3 is set; for 3 + (-5) = -2 only bit 3 is
        // set.
        if(c > 0) {
            flag.setBit((byte)1, (byte)1);
        }
        else if(c == 0) {
            flag.setBit((byte)2, (byte)1);
        }
        else if(c < 0) {
            flag.setBit((byte)3, (byte)1);
        }
    }
    
    /**
     * Subtraktion.
     * <p>
     * Exeuztiert eine Differenz mit den Registern
     * <code>{@link #result} = {@link #accu} - {@link #operand}</code>
     * und setzt die Vorzeichenflags nach dem Ergebnis.
     */
    public void sub() throws IntegerOverflowException {
        int a = accu.toInt();
        int b = operand.toInt();
        int c = a - b;
        
        try {
            if(result.setValue(c) != 0) {
                throw new IntegerOverflowException(this);
            }
        } catch(NullPointerException e) {
            throw new IntegerOverflowException(this);
        }

        //Flags setzen:
        resetSignFlags();
        
        if(c > 0) {
            flag.setBit((byte)1, (byte)1);
        }
        else if(c == 0) {
            flag.setBit((byte)2, (byte)1);
        }
        else if(c < 0) {
            flag.setBit((byte)3, (byte)1);
        }        
    }
    
    /**
     * Vergleich.
     * <p>
     * Exeuztiert eine Differenz mit den Registern
     * <code>{@link #result} = {@link #accu} - {@link #operand}</code>
     * und setzt die Vorzeichenflags nach dem Vergleich der Operanden.
     */
    public void cmp() throws IntegerOverflowException {
        // Stores a - b in result and throws on the same overflow as sub, but sets the flags from a
        // and b directly. For a = 2 and b = 7 the result is -5 and bit 3 is set.
        int a = accu.toInt();
        int b = operand.toInt();
        int c = a - b;
        
        try {
            if(result.setValue(c) != 0) {
                throw new IntegerOverflowException(this);
            }
        } catch(NullPointerException e) {
            throw new IntegerOverflowException(this);
        }

        //Flags setzen:
        resetSignFlags();
        
        if(a > b) {
            flag.setBit((byte)1, (byte)1);
        }
        else if(a == b) {
            flag.setBit((byte)2, (byte)1);
        }
        else if(a < b) {
            flag.setBit((byte)3, (byte)1);
        }        
    }    
    
    /**
     * Shift Right.
     * <p>
     * Exeuztiert ein Shiften des Registers nach rechts und speichert es
     * im Ergebnis:
     * <code>{@link #result} = {@link #accu} >> 1</code>.
     */
    public void shr() {
        result.reset();
        
        // Bits from getSignificant()-1 upward stay 0 from reset, so this is a zero-filling shift
        // and bit 0 of accu is dropped: 0110 gives 0011.
        for(byte i = 1; i < result.getSignificant(); ++i)
            result.setBit((byte)(i-1), accu.getBit(i));
    }
    
    /**
     * Shift Right mit Erweiterung.
     * <p>
     * Analog zu {@link #shr}, zusätzlich wird das herausgeschobene
     * niederwertigste Bit in Flaggenbit 0 gespeichert.
     */
    public void sre() {
        result.reset();
        
        for(byte i = 1; i < result.getSignificant(); ++i)
            result.setBit((byte)(i-1), accu.getBit(i));
            
        // The bit dropped by the shift goes to flag bit 0: 0101 gives result 0010 and flag bit 0 =
        // 1.
        flag.setBit((byte)0, accu.getBit((byte)0));
    }
    
    /**
     * Shift Left.
     * <p>
     * Exeuztiert ein Shiften des Registers nach links und speichert es
     * im Ergebnis:
     * <code>{@link #result} = {@link #accu} << 1</code>.
     */
    public void shl() {
        result.reset();
        
        // Bit 0 stays 0 from reset. The loop copies accu bits up to getSignificant()-2, so bit
        // getSignificant()-1 is dropped and higher bits stay 0: 0011 gives 0110.
        for(byte i = 0; i < result.getSignificant()-1; ++i)
            result.setBit((byte)(i+1), accu.getBit(i));
    }
    
    /**
     * Shift Left mit Erweiterung.
     * <p>
     * Analog zu {@link #shl}, zusätzlich wird das herausgeschobene
     * Bit 14 in Flaggenbit 0 gespeichert.
     */
    public void sle() {
        result.reset();
        
        for(byte i = 0; i < result.getSignificant()-1; ++i)
            result.setBit((byte)(i+1), accu.getBit(i));
            
        flag.setBit((byte)0, accu.getBit((byte)14));
    }

    /**
     * Gibt die Flagge zurück
     * <p>
     * Gibt das Flaggenregister zurück.
     * @return Register-Objekt, dass als Flagge verwendet wird
     */
    public Register getFlags() {
        // Returns the live register, so writes by the caller change the ALU state.
        return flag;
    }
    
    /**
     * Gibt das Ergebnis zurück.
     * <p>
     * Gibt das Objekt mit Ergebnis zurück.
     * @return Ergebnis
     */
     public Register getResult() {
        return result;
     }
     
    /**
     * Raised by add, sub and cmp when the value does not fit the result register. It holds the ALU
     * that raised it.
     */
    static class IntegerOverflowException extends Exception {
        private final ALU alu;
        
        public IntegerOverflowException(ALU a) {
            super("Integer overflow");
            alu = a;
        }
    }
}
