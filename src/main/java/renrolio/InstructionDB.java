package renrolio;

/**
 *  The instruction database provides viewing and conversion methods
 *  to the programm
 */
public class InstructionDB {
    /**
     * These are parallel tables: entry i of each ...Mn array belongs with entry i of the ...Bn and
     * ...Op arrays of the same group. Adding or moving an instruction means editing all three at
     * the same index. A shorter Bn or Op array throws ArrayIndexOutOfBoundsException in the
     * lookups, and a misaligned one maps to the wrong instruction. Lookups take the groups in the
     * order jump, subroutine, control, arithmetic, logic, shift, transport, IO and return the
     * first match, so mnemonics must be unique across groups. CMP is listed with the logic
     * mnemonics.
     */
    private   static final String[]  JumpMn             = {"JMP", "JGT", "JEQ", "JGE", "JLT", "JNE", "JLE", "JEX", "JNX"},
                                     SPJumpMn           = {"JSB", "RET"},
                                     ControlMn          = {"HLT", "NOP"},
                                     ArithmeticMn       = {"ADD", "SUB"},
                                     LogicMn            = {"AND", "IOR", "XOR", "CMP"},
                                     ShiftMn            = {"SHR", "SRE", "SHL", "SLE"},
                                     TransportMn        = {"LDA", "STA"},
                                     IOMn               = {"RDA", "WRA"};
                                     
    /**
     * Codes are five-character strings of '0' and '1', not numbers. All 27 are distinct, and of
     * the 32 possible codes 11011, 11100, 11101, 11110 and 11111 are free. A new code must not
     * repeat an existing one, or convertBnToMn returns the earlier group's mnemonic.
     */
    private   static final String[]  JumpBn             = {"00111", "00001", "00010", "00011", "00100", "00101", "00110", "11001", "11010"},
                                     SPJumpBn           = {"01000", "01001"},
                                     ControlBn          = {"01011", "00000"},
                                     ArithmeticBn       = {"10000", "10001"},
                                     LogicBn            = {"10010", "10011", "11000", "01010"},
                                     ShiftBn            = {"10100", "10101", "10110", "10111"},
                                     TransportBn        = {"01100", "01101"},
                                     IOBn               = {"01110", "01111"};
                                     
    /**
     * Tells whether an operand follows the instruction. RET, HLT, NOP, the shifts, RDA and WRA
     * take none.
     */
    private   static final boolean[] JumpOp             = {true, true, true, true, true, true, true, true, true},
                                     SPJumpOp           = {true, false},
                                     ControlOp          = {false, false},
                                     ArithmeticOp       = {true, true},
                                     LogicOp            = {true, true, true, true},
                                     ShiftOp            = {false, false, false, false},
                                     TransportOp        = {true, true},
                                     IOOp               = {false, false};
                              
    /**
     * Pseudo instructions have no bit code or operand flag. isPseudo returns position + 1, so this
     * order fixes the numbers in its table, and inserting an entry renumbers the ones after it.
     */
    private   static final String[]  Pseudo             = {"HEX", "DEC", "RST", "DEF", "ENT", "EXT", "RSTN"};
    
    
    /**
     *  Converts a bit notation into its mnemonic notation.
     *
     *  @param      operation bit notation to convert
     *  @return     mnemonic notation of given instruction, or null if not found
     */
    public static String convertBnToMn(String operation) {
    
        // The match is exact and case-sensitive, without trimming: "00111" gives JMP, while "111"
        // or " 00111" gives null. A null argument throws NullPointerException.
        for(int i = 0; i < JumpBn.length; ++i)
            if(operation.equals(JumpBn[i]))
                return JumpMn[i];

        for(int i = 0; i < SPJumpBn.length; ++i)
            if(operation.equals(SPJumpBn[i]))
                return SPJumpMn[i];
                
        for(int i = 0; i < ControlBn.length; ++i)
            if(operation.equals(ControlBn[i]))
                return ControlMn[i];

        for(int i = 0; i < ArithmeticBn.length; ++i)
            if(operation.equals(ArithmeticBn[i]))
                return ArithmeticMn[i];

        for(int i = 0; i < LogicBn.length; ++i)
            if(operation.equals(LogicBn[i]))
                return LogicMn[i];
        
        for(int i = 0; i < ShiftBn.length; ++i)
            if(operation.equals(ShiftBn[i]))
                return ShiftMn[i];
                
        for(int i = 0; i < TransportBn.length; ++i)
            if(operation.equals(TransportBn[i]))
                return TransportMn[i];

        for(int i = 0; i < IOBn.length; ++i)
            if(operation.equals(IOBn[i]))
                return IOMn[i];
                
        return null;
    }
    
    /**
     *  Converts mnemonic notation into bit notation.
     *
     *  @param      operation mnemonic notation to convert
     *  @return     bit notation of given instruction, or null if not found
     */
    public  static String convertMnToBn(String operation) {
        // Mnemonics must be upper case: "ADD" gives "10000" but "add" gives null. Pseudo
        // instructions also give null.
        for(int i = 0; i < JumpMn.length; ++i)
            if(operation.equals(JumpMn[i]))
                return JumpBn[i];
                
        for(int i = 0; i < SPJumpMn.length; ++i)
            if(operation.equals(SPJumpMn[i]))
                return SPJumpBn[i];
                
        for(int i = 0; i < ControlMn.length; ++i)
            if(operation.equals(ControlMn[i]))
                return ControlBn[i];

        for(int i = 0; i < ArithmeticMn.length; ++i)
            if(operation.equals(ArithmeticMn[i]))
                return ArithmeticBn[i];

        for(int i = 0; i < LogicMn.length; ++i)
            if(operation.equals(LogicMn[i]))
                return LogicBn[i];
                
        for(int i = 0; i < ShiftMn.length; ++i)
            if(operation.equals(ShiftMn[i]))
                return ShiftBn[i];
            
        for(int i = 0; i < TransportMn.length; ++i)
            if(operation.equals(TransportMn[i]))
                return TransportBn[i];
                
        for(int i = 0; i < IOMn.length; ++i)
            if(operation.equals(IOMn[i]))
                return IOBn[i];
                
        return null;
    }
    
    /**
     *  Determine if given instruction has an operand after the instruction.
     *
     *  @param      operation mnemonic notation to determine 
     *  @return     True if given instrucion accepts an operand, otherwise false
     */
    public static boolean hasOperand(String operation) {
        // Unknown mnemonics and pseudo instructions return false, just like HLT. Call
        // convertMnToBn first to tell them apart.
        for(int i = 0; i < JumpMn.length; ++i)
            if(operation.equals(JumpMn[i]))
                return JumpOp[i];
                
        for(int i = 0; i < SPJumpMn.length; ++i)
            if(operation.equals(SPJumpMn[i]))
                return SPJumpOp[i];
                
        for(int i = 0; i < ControlMn.length; ++i)
            if(operation.equals(ControlMn[i]))
                return ControlOp[i];

        for(int i = 0; i < ArithmeticMn.length; ++i)
            if(operation.equals(ArithmeticMn[i]))
                return ArithmeticOp[i];

        for(int i = 0; i < LogicMn.length; ++i)
            if(operation.equals(LogicMn[i]))
                return LogicOp[i];
                
        for(int i = 0; i < ShiftMn.length; ++i)
            if(operation.equals(ShiftMn[i]))
                return ShiftOp[i];
            
        for(int i = 0; i < TransportMn.length; ++i)
            if(operation.equals(TransportMn[i]))
                return TransportOp[i];
                
        for(int i = 0; i < IOMn.length; ++i)
            if(operation.equals(IOMn[i]))
                return IOOp[i];
                
        return false;
    }
    
    
    /**
     *  Determines if given string is a pseudo instruction. Returns an identifiere to symbolize which 
     *  instrucion is hit or 0 if not a pseudo instruction
     *  <table>
     *      <tr><td>HEX   </td><td> 1</td></tr>
     *      <tr><td>DEC   </td><td> 2</td></tr>
     *      <tr><td>RST   </td><td> 3</td></tr>
     *      <tr><td>DEF   </td><td> 4</td></tr>
     *      <tr><td>ENT   </td><td> 5</td></tr>
     *      <tr><td>EXT   </td><td> 6</td></tr>
     *      <tr><td>RSTN  </td><td> 7</td></tr>
     *  </table>
     *
     *
     *  @param      instruction instruction to check
     */
    public static int isPseudo(String instruction) {
        // Matching is exact, so "RSTN" gives 7 and not 3; a return of 0 means no pseudo
        // instruction.
        for(int i = 0; i < Pseudo.length; ++i)
            if(instruction.equals(Pseudo[i]))
                return i+1;
                
        return 0;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of jump instruction.
     *
     *  @return     array of mnemonic jump operations
     */
    public static String[] getJumpMn() {
        // Returns the internal array, not a copy. final only fixes the reference, so writing an
        // element changes the table for every caller and can break the pairing with the Bn and Op
        // arrays.
        return JumpMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of subroutine jump instruction.
     *
     *  @return     array of mnemonic subroutine jump operations
     */
    public static String[] getSPJumpMn() {
        return SPJumpMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of machine control instruction.
     *
     *  @return     array of mnemonic machine control operations
     */
    public static String[] getControlMn() {
        return ControlMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of arithmetic instruction.
     *
     *  @return     array of mnemonic arithmetic operations
     */
    public static String[] getArithmeticMn() {
        return ArithmeticMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of logic instruction.
     *
     *  @return     array of mnemonic logic operations
     */
    public static String[] getLogicMn() {
        return LogicMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of shift instruction.
     *
     *  @return     array of mnemonic shift operations
     */
    public static String[] getShiftMn() {
        return ShiftMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of transport instruction.
     *
     *  @return     array of mnemonic transport operations
     */
    public static String[] getTransportMn() {
        return TransportMn;
    }
    
    /**
     *  Returns a string array of all mnemonic statements of io instruction.
     *
     *  @return     array of mnemonic io operations
     */
    public static String[] getIOMn() {
        return IOMn;
    }
    
    /**
     *  Returns a string array of all bit notations of jump instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getJumpBn() {
        // Like the mnemonic getters, this returns the live array.
        return JumpBn;
    }
    
    /**
     *  Returns a string array of all bit notations of subroutine jump instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getSPJumpBn() {
        return SPJumpBn;
    }
    
    /**
     *  Returns a string array of all bit notations of machine control instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getControlBn() {
        return ControlBn;
    }
    
    /**
     *  Returns a string array of all bit notations of arithmetic instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getArithmeticBn() {
        return ArithmeticBn;
    }
    
    /**
     *  Returns a string array of all bit notations of logic instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getLogicBn() {
        return LogicBn;
    }
    
    /**
     *  Returns a string array of all bit notations of shift instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getShiftBn() {
        return ShiftBn;
    }
    
    /**
     *  Returns a string array of all bit notations of transport instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getTransportBn() {
        return TransportBn;
    }
    
    /**
     *  Returns a string array of all bit notations of io instruction.
     *
     *  @return     array of bit notation operations
     */
    public static String[] getIOBn() {
        return IOBn;
    }

    /**
     *  Returns a string array of all existing pseudo instructions.
     *
     *  @return     array of existing pseudo operations
     */
    public static String[] getPseudo() {
        // Returns the live array, whose order is the numbering used by isPseudo.
        return Pseudo;    
    }
}
