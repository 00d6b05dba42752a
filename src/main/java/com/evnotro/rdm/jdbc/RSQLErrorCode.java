package com.evnotro.rdm.jdbc;

/**
 * Holds the result codes as compile-time int constants. Java copies such constants into every
 * class that reads them when that class is compiled, so a changed value reaches existing callers
 * only after they are rebuilt too. The sign carries the outcome: every status is positive, sOKAY
 * is the only zero, and every error is negative. For the values in this table, a test such as code
 * < 0 picks out exactly the errors. The compiler accepts two names with the same value, so a new
 * code needs a number checked by hand against every other name in its block.
 */
public class RSQLErrorCode {

    /**
     * This value is positive, so by sign it is a status, yet it sits at 29000, far from the 10000
     * block. It also equals the negation of eQA_ILLEGAL_TFS_COMBINATION (-29000), so flipping the
     * sign of one lands on an unrelated name. It is a different value from sOKAYWITHINFO (10007),
     * and a comparison against one of them does not match the other.
     */
    public static final int sQA_RDBC_SUCCESS_WITH_INFO = 29000;
    /**
     * Statuses run upward from 10000. A status is not the negation of the error with a similar
     * name. For example, sNOTFOUND is 10000 while eNOTFOUND is -10047, and negating sNOTFOUND
     * gives -10000, which is eNOMEMORY. Map between the two sets by name, never by arithmetic.
     */
    public static final int sNOTFOUND = 10000; /* Record not found/End of cursor */
    /**
     * sDUPLICATE (10001) and eDUPLICATE (-10013) share a name stem but not a magnitude.
     */
    public static final int sDUPLICATE = 10001; /* Dupe index key */
    public static final int sTIMEOUT = 10002; /* Timeout */
    public static final int sUPDATEDPOSITION = 10003; /* Record's position updated */
    public static final int sNOTINCURSOR = 10004; /* Record not in cursor */
    public static final int sTRABORTED = 10005; /* Transaction aborted */
    public static final int sIGNORE = 10006; /* internal only -> IGNORE*/
    public static final int sOKAYWITHINFO = 10007; /* internal only -> SUCCESS_WITH_INFO */
    public static final int sNEEDDATA = 10008; /* SQL_NEED_DATA means more param data is required */
    public static final int sNODATA = 10009; /* No more data or end of list */
    /**
     * The comment on sNOTFOUND also reads "End of cursor", but sENDOFCURSOR has its own value,
     * 10010. A comparison against one of the two does not match the other.
     */
    public static final int sENDOFCURSOR = 10010; /* End of cursor */
    /**
     * sEOF is 10011 and eEOF is -10111. The magnitudes differ by 100, so neither can be computed
     * from the other.
     */
    public static final int sEOF = 10011; /* End of File */
    public static final int sTRUNCATE = 10012; /* Data truncated */
    public static final int sREFERENCING = 10013; /* Record(s) referenced elsewhere */
    public static final int sFILECHANGED = 10014; /* File changed */
    public static final int sSKIPTRANS = 10015; /* Skip to next transaction */
    public static final int sNOMOREPAGE = 10016; /* No more pages */
    public static final int sSETCLASH = 10017; /* Set overlap detected */
    public static final int sUPDATEABORTED = 10018; /* Update on root tran aborted */
    public static final int sSNAPSHOTENDED = 10019; /* Pseudo read transaction over */
    public static final int sREADENDED = 10020; /* Pseudo-concurrent read transaction over */
    public static final int sTFS_SHUTDOWN = 10021; /* TFS has been shutdown */
    public static final int sOPTCHANGED = 10022; /* Option changed to value set */
    public static final int sCMD_USAGE = 10023; /* Command line usage */
    public static final int sCMD_VERSION = 10024; /* Command line version */
    public static final int sNULLVAL = 10025; /* NULL data value */
    public static final int sEOS = 10026; /* For RTreeFetch... */
    /**
     * The numbering skips 10027 and 10028 here, and 10041 further on. A new status must take a
     * value that no other name in this block already uses.
     */
    public static final int sSCHEMACHANGE = 10029; /* Schema changed from last prepare */
    public static final int sUNDERFLOW = 10030; /* Numeric underflow */
    public static final int sPRECISIONLOSS = 10031; /* Loss of precision this scale */
    public static final int sNOMORERESULTS = 10032; /* Indicate to async function that there are no more results left in the server */
    public static final int sFETCHBEYOND = 10033; /* Indicate SQL_CURSOR_LAST_ROW or SQL_CURSOR_AFTER_LAST_ROW shouldn't be reset */
    public static final int sTRIGGERSREADONLY = 10034; /* W - Database is marked as read only but database has triggers */
    /**
     * sNODB (10035, a warning) and eNODB (-10016, an error) share a name stem but differ in both
     * sign and magnitude.
     */
    public static final int sNODB = 10035; /* W - Database not open (when closing a closed database */
    public static final int sKVNOVALUE = 10036; /* W - individual results when using get_value_many */
    public static final int sOPTIONIGNORED = 10037; /* Option not used with this: I - Database is opened in shared cache mode but read cache option is used */
    public static final int sCHILD = 10038; /* child process returned success */
    /**
     * The error of the same stem, eBASE_QUEUE_CLOSED, is -11003 in the eBASE_ block, not -10039.
     */
    public static final int sBASE_QUEUE_CLOSED = 10039; /* base queue has been successfully closed */
    public static final int sBASE_QUEUE_EMPTY = 10040; /* base queue is empty */
    public static final int sINDETERMINATE = 10042; /* Status of job is indeterminate */
    public static final int sBASE_DONE = 10043; /* Base completed Queue scan */
    public static final int sPACK_FILE_NOT_OPEN = 10044; /* PACK file was not opened */
    public static final int sFILE_CONSOLE_UTF8 = 10045;
    public static final int sFILE_CONSOLE_UTF16 = 10046;
    public static final int sREPLICATEDONE = 10047; /* Replication completed successfully */
    public static final int sREPLICATECOMMIT = 10048; /* transfer complete, source to commit */
    public static final int sREPLICATEUNSAFE = 10049; /* You are no longer using the safe replication API */
    /**
     * This is the only zero in the table. Errors lie below it and statuses above it.
     */
    public static final int sOKAY = 0; /* Successful result/end of list */
    /**
     * eFAIL is -1, outside every negative block, since those start at -10000. A range test such as
     * code <= -10000 misses it, while code < 0 catches it.
     */
    public static final int eFAIL = -1; /* RDM function failed */
    /**
     * Errors run downward from -10000, and this first block reaches -10119. Each later block
     * starts at a round value. eBASE_ starts at -11000, the next unprefixed block at -12000, eTFS_
     * at -13000, ePSP_ at -14000, eDDL_ at -14501 and eSQL_ at -15000. After those come eMIR_ at
     * -16000, eRDBC_ at -17000, eTX_ at -18000, eSYS_ at -20000, eHTTP_ at -21000, eQA_ at -29000
     * and eEMBED_ at -30000.
     */
    public static final int eNOMEMORY = -10000; /* Out of memory */
    public static final int eDBNOTOPEN = -10001; /* Database not open */
    public static final int eDBOPEN = -10002; /* Database is open */
    public static final int eEXCLUSIVE = -10003; /* Exclusive access to database required */
    public static final int eBADCAT = -10004;
    public static final int eSQLRESERVED = -10005; /* Keyword is reserved for SQL */
    public static final int eTRACTIVE = -10006; /* Nested transaction not allowed */
    public static final int eTRNOTACT = -10007; /* No active transaction */
    public static final int eNOSTART = -10008; /* No update/read txn active */
    public static final int eNOSTARTUPDATE = -10009; /* No update txn active */
    public static final int eNOSTARTREAD = -10010; /* No read txn active */
    public static final int eNOTLOCKED = -10011; /* Tree is not locked */
    public static final int eNOTFREE = -10012; /* Record is not free */
    public static final int eDUPLICATE = -10013; /* Duplicate key value */
    public static final int eREFINTEGRITY = -10014; /* Referential integrity */
    public static final int eCHECK = -10015; /* User integrity */
    public static final int eNODB = -10016; /* Database not found */
    public static final int eSNAPSHOTACTIVE = -10017; /* Pseudo read txn already active */
    public static final int eSNAPSHOTNOTACTIVE = -10018; /* Pseudo read txn not active */
    public static final int eOPENMODE = -10019; /* Invalid open mode for conc update */
    public static final int eNOTIMPLEMENTED = -10020; /* Function not implemented */
    public static final int eINVFCNARG = -10021; /* Invalid function argument */
    public static final int eINVNULLARG = -10022; /* Invalid length for null value */
    public static final int eINVFCNSEQ = -10023; /* IN-SITU/ODBC functions out of sequence */
    public static final int eINVLITERAL = -10024; /* Invalid literal syntax */
    public static final int eMISSINGLITERAL = -10025; /* Literal value not found */
    public static final int eCIRTABDELETE = -10026; /* Referential integrity circular delete */
    public static final int eNOTNULL = -10027; /* Not null constraint violation */
    public static final int eFILEIO = -10028; /* TFS file I/O error */
    public static final int eFILEOPEN = -10029; /* Cannot open file */
    public static final int eUNOMISMATCH = -10030; /* UNO mismatch */
    public static final int eNOSPACE = -10031; /* File too large */
    public static final int ePRECOMMITTED = -10032; /* Committed */
    public static final int eINVDBNAMESPEC = -10033; /* Invalid database name specification */
    public static final int eINVTFSSPEC = -10034; /* Invalid TFS directory or file */
    public static final int eFILEINUSE = -10035; /* File in use */
    public static final int eTRUNCATED = -10036; /* File truncated */
    public static final int eBADREAD = -10037; /* Read error */
    public static final int eBADWRITE = -10038; /* Write error */
    public static final int eRANGE = -10039; /* Uncatalogued Tree ID range */
    public static final int eINVKEYVALUE = -10040; /* Invalid key value */
    public static final int eINVBCD = -10041; /* Invalid BCD string value */
    /**
     * eDUPUSERID (-10043) and eTFS_DUPUSER (-13003) are separate values for a duplicate user id.
     */
    public static final int eDUPUSERID = -10043; /* Duplicate User ID */
    public static final int eREADONLY = -10044; /* Database read only */
    public static final int eMKDIR = -10045; /* Directory cannot be made */
    public static final int eRECOVERYFAILED = -10046; /* Cannot recover database */
    public static final int eNOTFOUND = -10047; /* Object not found */
    public static final int eSYNTAX = -10048; /* Syntax error */
    public static final int eBADDATALEN = -10049; /* Data length > record length */
    public static final int eINVROWIDVAL = -10050; /* invalid ROWID value */
    public static final int eVALUEISLIST = -10051; /* Value ptr points to list */
    public static final int eINVVARINT = -10052; /* Invalid length for Varint */
    public static final int eDATALOST = -10053; /* Unable to recover replicated data */
    public static final int eINVBINLITERAL = -10054; /* INVALID BINARY LITERAL */
    public static final int eTYPEMISMATCH = -10055; /* Type mismatch between value to compare and value type read during comparison */
    public static final int eROWIDRANGE = -10056; /* R drive ROWID does not fit in Tree ID */
    public static final int eROWIDMISMATCH = -10057; /* ROWID Tree mismatch on read */
    public static final int eROWLIMIT = -10058; /* Fetched/updated too many rows */
    public static final int eINVCONVERT = -10059; /* Invalid conversion specified */
    public static final int eINVUTF = -10060; /* Invalid UTF string value */
    public static final int eINVOPTION = -10061; /* Invalid database open option */
    public static final int eINVOPTIONVALUE = -10062; /* Invalid database option value */
    public static final int eDBNOTCLOSED = -10063; /* Database not closed */
    public static final int eINVARG = -10064; /* Invalid API argument */
    public static final int eINVARGTYPE = -10065; /* Invalid API argument type */
    /**
     * eINVTRID (-10066) and eINVTRANSID (-12004) carry the same comment but have different values.
     * A test against one does not match the other.
     */
    public static final int eINVTRID = -10066; /* Invalid transaction id */
    public static final int eNOTSUPPORTED = -10067; /* API not supported */
    public static final int eNOTROOTUPDATETRANS = -10068; /* Update transaction must be started from tran level 0 */
    public static final int eESCAPE = -10069; /* User Escaped */
    /**
     * The parentheses around these values change nothing; they are plain int literals like the
     * rest.
     */
    public static final int eDBEXISTS=(-10071);
    public static final int eEOD=(-10072);
    public static final int eINVID=(-10073);
    public static final int eINVUNICODE=(-10074);
    public static final int eCOLCOUNTMISMATCH=(-10075);
    public static final int eKEYCOLCOUNTMISMATCH=(-10076);
    public static final int eHASMEMBERS=  (-10077);
    /**
     * The value is still defined, so -10078 must not be given to a new name.
     */
    public static final int eDEPRECATED=  (-10078); /* reserved for testing */
    public static final int eINVTIMEOUT = -10079;
    public static final int eLEGACYAPI = -10080;
    public static final int eLEGACYDB = -10081;
    public static final int eINMEMMISMATCH = -10082; /* HostVariable part of an IN specification does not match Database's InMemory option */
    public static final int eBADWILDALL = -10083; /* Invalid wild all usage */
    public static final int eBADWILDONE = -10084; /* Invalid wild one usage */
    public static final int eBADSNAPSHOTMODE = -10085; /* Bad snapshot mode given */
    /**
     * eINVHANDLE (-10086), eTFS_INVHANDLE (-13000) and eHTTP_INVHANDLE (-21004) are three distinct
     * values for a bad handle, one in each block.
     */
    public static final int eINVHANDLE = -10086; /* Bad handle value passed to APi */
    public static final int eINVSQLTYPE = -10087; /* Invalid SQL type passed to API call */
    public static final int eCONNNOTOPEN = -10088; /* Connection not opened, but expected by function call */
    public static final int eDIVBY0 = -10089; /* Divde by 0 not allowed */
    public static final int eNOTANUMBER = -10090; /* Argument not a number */
    public static final int eINVALID = -10091; /* Invalid value formed or used */
    public static final int eUNAVAIL = -10092; /* Feature not available */
    public static final int eTABNOTFOUND = -10093; /* Table not found */
    public static final int eCOLNOTFOUND = -10094; /* Column not found in table */
    public static final int eINSERTVALS = -10096; /* Column values not specified */
    public static final int eINVTRIGSTMT = -10097; /* Trigger statement may only be CALL, INSERT, UPDATE or DELETE */
    public static final int eNOSTATS = -10098; /* Statistics are not available */
    public static final int eDROPONLYCOL = -10099; /* Cannot drop last column */
    public static final int eTFSOPTIONINIT = -10100; /* TFS option cannot be changed after initialization */
    public static final int eINVINFOKEY = -10102; /* Invalid an Info key was passed in to xDApi_GetTransInfo */
    public static final int eDBCORRUPTED = -10103; /* Database corrupted cannot open it */
    public static final int eDROPTRIGCOL = -10104; /* Cannot drop column in a trigger */
    public static final int eREALLOCMEMORY = -10105; /* REALLOC memory failed */
    public static final int eNOUPDATE = -10106; /* No Tree has been updated */
    public static final int eFILEACCESS = -10107; /* File Access */
    public static final int eFILEEXIST = -10108; /* File Exists */
    public static final int eFILENOENTRY = -10109; /* No Such file or directory */
    public static final int eFILEISDIR = -10110; /* Is directory */
    public static final int eEOF = -10111; /* End of File */
    public static final int eBROKENPIPE = -10112; /* Broken pipe */
    public static final int eBADCATVER = -10114; /* Incorrect catalog tampering -> Indicates rdm_df is not the latest version for maincat */
    public static final int eALREADYLOCKED = -10115; /* Node or Database is already locked.  Someone might already have a transaction active */
    public static final int eWRITEPANIC = -10116; /* Can't init or recover bc the file is held in panic (can't do the associated write), as we might either present older data or a. badly formatted file. */
    public static final int eTABLENOROWID = -10117; /* GetRowid on insertion into a table not having a rowid column */
    public static final int eUPDPRIKEY = -10118; /* Primary key may not be updated */
    public static final int eINVRTREEVALUE = -10119; /* Invalid r-drive tree column value */
    public static final int eBASE_INVDATE = -11000; /* Invalid date specified */
    public static final int eBASE_INVTIMEZONE = -11001; /* Wrong timezone length */
    public static final int eBASE_COMMAND = -11002; /* Internal consistency error */
    public static final int eBASE_QUEUE_CLOSED = -11003; /* Queue already closed */
    /**
     * This is the first value of the -12000 block, which runs down to -12104.
     */
    public static final int eDEFUNCT = -12000; /* Defunct code */
    public static final int eINVTASKID = -12001; /* Invalid task id */
    /**
     * eINVDBID (-12002) and eTFS_INVDBID (-13007) are separate values.
     */
    public static final int eINVDBID = -12002; /* Invalid database id */
    public static final int eINVCURSORID = -12003; /* Invalid cursor id */
    public static final int eINVTRANSID = -12004; /* Invalid transaction id */
    public static final int eNOTRANSID = -12005; /* Cursor not open in transaction */
    public static final int eCURSORDB = -12006; /* Cursor belongs to different database */
    public static final int eINVTFSID = -12007; /* Invalid TFS id */
    public static final int eINVFORUNION = -12008; /* Cursor not open for union */
    public static final int eNOTKEY = -12009;
    public static final int eNOTBLOB = -12010;
    public static final int eINVLOCKTYPE = -12011;
    public static final int eINVKEYID = -12012;
    public static final int eKEYREQD = -12013;
    public static final int eINVCOLID = -12014;
    public static final int eINVTABID = -12015;
    public static final int eINVREFID = -12016;
    public static final int eINVIDENTIFIER = -12017; /* Invalid Identifier */
    public static final int eINVCURSOROP = -12018; /* Invalid operation for cursor */
    public static final int eDELETED = -12019; /* Record deleted */
    public static final int eOWNERDELETED = -12020; /* Record's owner deleted */
    public static final int eSINGLETONDELETED = -12021; /* Record's partner in singleton link deleted */
    public static final int eNOTOWNER = -12022; /* Record not owner of set instance */
    public static final int eNOTMEMBER = -12023; /* Record not member of set instance */
    public static final int eNOTRELATED = -12024; /* Records not related */
    public static final int eNOCURRENTROW = -12025; /* No current row */
    public static final int eNOCURRENTOWNER = -12026; /* No current owner row */
    public static final int eNOCURRENTMEMBER = -12027; /* No current member row */
    public static final int eNOTLINKED = -12028; /* Link not yet on foundset */
    public static final int eINVITERATION = -12029; /* Invalid iteration argument */
    public static final int eLOSTPOSITION = -12030; /* Lost cursor position */
    public static final int eINVCURSORCOL = -12031; /* Invalid column in cursor */
    public static final int eINVCURSORKEY = -12032; /* Invalid key specified */
    public static final int eNOTINCURSOR = -12033; /* Record not in cursor foundset */
    public static final int eBLOBBADSIZE = -12034;
    public static final int eBLOBBADPOSITION = -12035; /* Invalid lseek offset value */
    public static final int eHASOWNER = -12036;
    public static final int eISOWNED = -12037;
    /**
     * eEOS (-12038) is not the negation of sEOS (10026).
     */
    public static final int eEOS = -12038; /* return from uninitialized rscale [RScale /rdrive] */
    public static final int eISCOMPOUNDKEY = -12039;
    public static final int eCOMPOUNDKEY = -12040;
    public static final int eKEYERR = -12041;
    public static final int eKEYSEQ = -12042;
    public static final int eVARDATALEN = -12043; /* Varchar length exceeds max specified */
    public static final int eVARDATAPTR = -12044; /* > 1 bvarchar/blob field */
    public static final int eTRFREE = -12045; /* Ret code from xRTrFree */
    public static final int eBADLOCKS = -12046; /* Lock error */
    public static final int eINVKEYSPEC = -12049; /* Invalid cursor KEYSPEC */
    public static final int eSLAVEREADONLY = -12051; /* RR processes are read only */
    public static final int eDEBUG = -12052; /* Generic debug return code */
    public static final int eINVENCRYPT = -12053; /* Invalid encryption value or database text */
    public static final int eENCRYPTMISMATCH = -12054; /* Encryption mismatch on read (bad or changed options) */
    public static final int eSETPAGES = -12055; /* Invalid page range in rSetIntersection */
    public static final int eINVFILE = -12056; /* Invalid settings file passed to RDM */
    public static final int eREP_INVOP = -12057; /* Requested op failed to owing to conflicting Replication option */
    public static final int eDBDREAD = -12058; /* Not in slave process mode */
    public static final int eINVENDIAN = -12059; /* Invalid endian */
    public static final int eINVSTRING = -12060; /* Invalid string passed to rsCopy function */
    public static final int eINVDBA = -12061; /* Invalid DBA passed to rsCreateRecord function */
    public static final int eCATMISMATCH = -12062; /* Catalog changed since load */
    /**
     * The status sSCHEMACHANGE (10029) and this error are separate values for a schema change.
     */
    public static final int eSCHEMACHANGE = -12063; /* Database schema changed by another user */
    public static final int eDBD_NONAMES = -12064; /* undefkey failed on AF */
    public static final int eNOT_ENCRYPTED = -12065; /* Encryption on an unencrypted database */
    public static final int eREPLOG_ERROR = -12066; /* Error occurred in replication log. Required upgrade action: redistribution */
    public static final int eREPLOG_EOF = -12067; /* End of replication log reached */
    public static final int eINVDB = -12068; /* Invalid data base name */
    public static final int eIMPBADXML = -12069; /* Invalid data in xml tag */
    public static final int eIMPBADDATA = -12070; /* Invalid data in parsed xml */
    public static final int eMULTIPLE_DBS = -12071; /* Import does not support multiple databases */
    public static final int eUNIONCATMISMATCH = -12072;
    public static final int eINCOMPAT = -12073;
    public static final int eINVOPFORBLOB = -12074;
    public static final int eINVOPENMODE = -12075;
    public static final int eDBOPENED = -12076;
    public static final int eNOCURRTYPE = -12077;
    public static final int eTABLEISINREF = -12078;
    public static final int eNOCOLUMNVALUE = -12079;
    public static final int eNULLCOLUMNVALUE = -12080;
    public static final int eINVDATEFMT = -12081;
    public static final int eINVDATESEP = -12082;
    public static final int eINVTIMEFMT = -12083;
    public static final int eVTNOTREGISTERED = -12084;
    public static final int eMIXEDTRANS = -12085;
    public static final int eINVLOCALE = -12086;
    public static final int eLOCALEMISMATCH = -12087;
    public static final int eNOTRTREE = -12088;
    public static final int eISRTREE = -12089;
    public static final int eDROPPED = -12090;
    public static final int eINVSTORAGETYPE = -12091;
    public static final int eINNESTEDUPDATE = -12092;
    public static final int eVACUUMAMOUNT = -12093; /* Nothing to do in a vacuum operation, not enough pages requested */
    public static final int eNOREPLICATE = -12094; /* No transactions available for replication between two Hosts */
    public static final int eREPLICATE   = -12095; /* Replication is enabled and requires Commit */
    public static final int eREPLICATESOURCE = -12096;/* Operation is not permitted on a replication source */
    public static final int eREPLICATETARGET = -12097; /* Operation is not permitted on a replication target */
    public static final int eREPLICATEBEHIND = -12098; /* Operation could not complete because the target is not caught up */
    public static final int eREPLICATEREADONLY = -12099; /* This operation is not permitted on read-only replication */
    public static final int eREPLICATEALREADY = -12100; /* Replication already enabled on the source */
    public static final int eREPLICATEMISSMATCH = -12101; /* Replication mismatch */
    public static final int eREPLICATESNAPSHOT = -12102; /* This operation is only permitted on the replication of a snapshot */
    public static final int eDBCORRUPTIONMISSINGFILE = -12103; /* A file needed to load the database is missing from the source */
    public static final int eDBCORRUPTIONTRUNCATEDFILE = -12104; /* A file needed to load the database is truncated */
    /**
     * The eTFS_ block runs from -13000 to -13036, with gaps.
     */
    public static final int eTFS_INVHANDLE = -13000; /* Invalid handle passed to tfs function */
    public static final int eTFS_INVTYPE = -13001; /* Invalid type passed to tfs function */
    public static final int eTFS_NOTINITIALIZED = -13002; /* TFS has not yet been initialized with a call to xTfsDApi_InitApi */
    public static final int eTFS_DUPUSER = -13003; /* Invalid or previously added user id added when duplicates are not allowed */
    public static final int eTFS_FCNSEQ = -13004; /* Function sequence error */
    public static final int eTFS_ILLEGALMOD = -13005; /* Illegal mode */
    public static final int eTFS_ILLEGALACCESS = -13006; /* Illegal access of api */
    public static final int eTFS_INVDBID = -13007; /* Invalid database id */
    public static final int eTFS_INVUSERID = -13008; /* Invalid user id */
    public static final int eTFS_DOCROOTUSED = -13012; /* Document root alias already in use */
    public static final int eTFS_DOCROOTNOTFOUND = -13013; /* Document root not found */
    public static final int eTFS_DOCROOTINVALID = -13014; /* Document root must be second level rdm2n directory */
    public static final int eTFS_WRITEFAIL = -13016; /* Write to disk failed */
    public static final int eTFS_INVFILE = -13017; /* Invalid file specification */
    public static final int eTFS_IASYNC_ON = -13018; /* Invalid TFS API call while async on */
    public static final int eTFS_BLOCKED = -13019; /* Connection blocked pending TFS command complete */
    public static final int eTFS_INVOPERATION = -13020; /* Invalid operation called on TFS */
    public static final int eTFS_NOTRANS = -13021; /* Non-transacted operation attempted with active transaction */
    public static final int eTFS_DBOPEN = -13022; /* cannot attach/clone while in Active Mode */
    public static final int eTFS_NOPAGE = -13023; /* No Page assigned to Server when one required */
    public static final int eTFS_COMMITFAILED = -13024; /* Commit failed */
    public static final int eTFS_DBINUSE = -13025; /* TFS does not shut down until all databases have been closed */
    public static final int eTFS_INIEDITED = -13026; /* The INI file is new than the backup the TFS server made */
    public static final int eTFS_ININOTEDITED = -13027; /* The TFS INI file was not edited */
    public static final int eTFS_NAMEINUSE = -13028; /* Database or username already in use */
    public static final int eTFS_NOMIR = -13029; /* A transaction commit cannot be processed on an unmirrored restore process */
    public static final int eTFS_NOSQL = -13030;
    public static final int eTFS_NOTFS = -13031;
    public static final int eTFS_CONNECT = -13032;
    public static final int eTFS_ENCNOTINIT = -13033; /* Encryption not initialized via INI file */
    public static final int eTFS_NOREST = -13034; /* No restore point available */
    public static final int eTFS_PACKFILELIMIT = -13036; /* Packing file limit reached */
    /**
     * The ePSP_ block starts at -14000, but eDDL_ names begin at -14501. New ePSP_ values must
     * stay above -14501, which leaves this block about 500 numbers instead of the 1000 the other
     * round-valued blocks span.
     */
    public static final int ePSP_FAILURE = -14000; /* Parser system failure */
    public static final int ePSP_MUTEX_FAILURE = -14001; /* Failure to lock a mutex */
    public static final int ePSP_PRIV = -14003; /* Insufficient privilege to perform requested operation */
    public static final int ePSP_INVUSER = -14004; /* Invalid user */
    public static final int ePSP_INVPASS = -14005; /* Invalid user password */
    public static final int ePSP_NOSOURCE = -14006; /* No operation source parameters specified */
    public static final int ePSP_NODEST = -14007; /* No destination parameters specified */
    public static final int ePSP_INVUUID = -14008; /* Invalid UUID syntax */
    public static final int ePSP_DEADLOCK = -14009; /* Inter-process deadlock */
    public static final int ePSP_TERMINATE = -14010; /* Parser terminated by user */
    public static final int eDDL_CRDBACTIVE = -14501; /* Database already has an active Create database in process */
    public static final int eDDL_WRONGDB = -14502; /* Cannot alter a SQL Catalog from a different database */
    public static final int eDDL_DUPCOLUMN = -14503; /* Column already defined for table */
    public static final int eDDL_NOTWITHDOMAIN = -14504; /* NOT NULL/AUTO may not be defined for domain type */
    public static final int eDDL_DOMNOTFOUND = -14505; /* Defined domain not found */
    public static final int eDDL_BADDATATYPE = -14506; /* Invalid datatype */
    public static final int eDDL_DUPTABNAME = -14507; /* Duplicate table name */
    public static final int eDDL_DUPCOLNAME = -14508; /* Duplicate column name in table */
    public static final int eDDL_FKMISMATCH = -14509; /* Foreign/referenced key mismatch */
    public static final int eDDL_REFNULL = -14510; /* Referential column defined as not null */
    public static final int eDDL_NOPRIKEY = -14511; /* Primary key column must be specified */
    public static final int eDDL_DEFAUTO = -14512; /* AS IDENTITY column may not have default specified */
    public static final int eDDL_DEFCURRENT = -14513; /* AS NOW column may not have default specified */
    public static final int eDDL_BADVARPREC = -14514; /* Varchar precision must be between 1 and maxim */
    public static final int eDDL_VARCHARLEN = -14515; /* RDM varchar length limit exceeded */
    public static final int eDDL_BINLEN = -14516; /* Binary length must be between maxim and maxim */
    public static final int eDDL_NOMAXROWS = -14517; /* TIMESTAMP colums must be used with MAXROWS specified */
    public static final int eDDL_MAXROWSVALUE = -14518; /* Table option greater than database MAXTABROWS option */
    public static final int eDDL_CONSTRNAME = -14519; /* Duplicate constraint name */
    public static final int eDDL_NULLCONFLICT = -14520; /* NOT NULL column specified */
    public static final int eDDL_DROPCOLUMN = -14521; /* Drop on column failed */
    public static final int eDDL_DROPNOTNULL = -14522; /* Drop NOT NULL constraint failed */
    public static final int eDDL_ALTERCHECK = -14523; /* Drop referenced column in CHECK */
    public static final int eDDL_CONSTRNOTFOUND = -14524;
    public static final int eDDL_NOREFDTABLE = -14525;
    public static final int eDDL_COLDOMCONSTR = -14526; /* Duplicate domain-column constraints */
    public static final int eDDL_DROPREFDKEY = -14527;
    public static final int eDDL_FKCOLINFK = -14528; /* Foreign key to foreign key references not allowed */
    public static final int eDDL_ALTERTYPE = -14529;
    public static final int eDDL_NEEDTABLE = -14530; /* IsType applied to non-table argument */
    public static final int eDDL_DROPTABLE = -14531;
    public static final int eDDL_DROPFKCOL = -14532;
    public static final int eDDL_DROPDOMAIN = -14533;
    public static final int eDDL_DOMAINCHECK = -14534;
    /**
     * This is a different value from eDBEXISTS (-10071).
     */
    public static final int eDDL_DBEXISTS = -14535;
    public static final int eDDL_CONDEXPR = -14536;
    public static final int eDDL_DISPLAY = -14537;
    public static final int eDDL_COLTYPE = -14538;
    public static final int eDDL_COLDECL = -14539;
    public static final int eDDL_COLCONSTRAINT = -14540;
    public static final int eDDL_TABCONSTRAINT = -14541;
    public static final int eDDL_INDEXMETHOD = -14542;
    public static final int eDDL_ORDERBY = -14543;
    public static final int eDDL_ONACTION = -14544;
    public static final int eDDL_KEYSPEC = -14545;
    public static final int eDDL_FORKEYSPEC = -14546;
    public static final int eDDL_ERRORS = -14547;
    public static final int eDDL_ALTERCOL = -14548;
    public static final int eDDL_NOARRAYS = -14549;
    public static final int eDDL_NOBLOBS = -14550;
    public static final int eDDL_ALTERACT = -14551;
    public static final int eDDL_HASPRIKEY = -14552;
    public static final int eDDL_NOLOBKEYS = -14553;
    public static final int eDDL_NODBNAME = -14554;
    public static final int eDDL_INVDEF = -14555;
    public static final int eDDL_NOHASHORDER = -14556;
    public static final int eDDL_BADRTREECOLS = -14557;
    public static final int eDDL_BADRTREELEN = -14558;
    public static final int eDDL_NONUNIQUEHASH = -14559;
    public static final int eDDL_TABREFFEDINPL = -14560;
    public static final int eDDL_COLWITHDEFVAL = -14561;
    public static final int eDDL_INVCHGFORKEY = -14562;
    public static final int eDDL_DBNAMEINTABLE = -14563;
    /**
     * The eSQL_ block runs from -15000 to -15177, with gaps such as -15077, -15081 and -15085.
     */
    public static final int eSQL_SQLERROR = -15000; /* Grammatical error in SQL syntax */
    public static final int eSQL_DUPCURSOR = -15001; /* Cursor id duplicated */
    public static final int eSQL_GENFILE = -15002; /* Temp file creation failed */
    public static final int eSQL_BADFORMAT = -15003; /* Generic argument error */
    public static final int eSQL_COLNUMBER = -15004; /* Invalid column number specified */
    public static final int eSQL_PARNUMBER = -15005; /* Invalid parameter number specified */
    public static final int eSQL_RDMERROR = -15006; /* RDM error on DAPI call */
    public static final int eSQL_SELECTCOLS = -15007; /* Multiple SELECT columns specified */
    public static final int eSQL_NOCOLUMN = -15008; /* Cursor has no result columns */
    public static final int eSQL_NUMPAR = -15009; /* Number of parameters host variable does not match  parameters required */
    public static final int eSQL_FETCHTYPE = -15010;
    public static final int eSQL_ROWVALUE = -15011; /* INSERT row has less values than table record */
    public static final int eSQL_CURPOS = -15012; /* Cursor not positioned on a row */
    public static final int eSQL_NOSETATTR = -15013; /* Attribute not settable on this cursor */
    public static final int eSQL_CURSTATE = -15014; /* Cursor state inconsistency */
    public static final int eSQL_NOTSELECT = -15015; /* Update/delete query must use cursor */
    public static final int eSQL_ESCAPECHAR = -15016; /* Escape character must be single char */
    public static final int eSQL_INVSTATE = -15017; /* Action not allowed from current state */
    public static final int eSQL_WHERECALCS = -15018; /* Invalid WHERE clause calcs */
    public static final int eSQL_INVPARAM = -15019; /* Mismatched host variable type */
    public static final int eSQL_DUPPROC = -15020; /* Procedure already defined */
    public static final int eSQL_NOPROC = -15021; /* Procedure not defined */
    public static final int eSQL_NUMARGS = -15022; /* Mismatched number of arguments */
    public static final int eSQL_BADOUTERJOIN = -15023; /* Main Cursor variable not found for outer join */
    public static final int eSQL_HDBCINUSE = -15024; /* Recursive declarecursor or prepare */
    public static final int eSQL_UDF = -15025; /* general function definition error */
    public static final int eSQL_NORETURNVAL = -15026; /* user-defined function returns no values */
    public static final int eSQL_UDFDEFN = -15027; /* user-defined function definition error */
    public static final int eSQL_UDFARG = -15028; /* user-defined function argument data type error */
    public static final int eSQL_UDFNOARGS = -15029; /* user-defined function requires at least one argument */
    public static final int eSQL_INSERTCOLREF = -15030; /* Insert into Select return column mismatch */
    public static final int eSQL_DUPJOINCOL = -15031; /* Column bound to multiple join qualifiers */
    public static final int eSQL_NOJOINCOLMATCH = -15032; /* Join columns must have compatible data types */
    public static final int eSQL_SORTCOLREF = -15033; /* Reference to column not returned by SELECT */
    public static final int eSQL_FCNARG = -15034; /* Invalid function argument */
    public static final int eSQL_NUMFCNARGS = -15035; /* Invalid number of function arguments */
    public static final int eSQL_INVSTMT = -15036; /* Invalid transaction statement */
    public static final int eSQL_CANCELLED = -15037; /* Job has been cancelled */
    public static final int eSQL_GROUPBYAGGFN = -15038; /* More than one aggregate function corresponds to group by column */
    public static final int eSQL_TXUNKNOWN = -15039; /* Transaction completion unknown */
    public static final int eSQL_NOTPREPARED = -15040; /* Cursor has not been successfully prepared */
    public static final int eSQL_INVTXTYPE = -15041; /* Invalid TX mode requested */
    public static final int eSQL_PARMTYPE = -15042;
    /**
     * Timeout appears as the status sTIMEOUT (10002) and as errors here, in eMIR_SYNC_TIMEOUT
     * (-16001) and in eQA_TEST_TIMEOUT (-29001). All four values are unrelated.
     */
    public static final int eSQL_TIMEOUT = -15043; /* API call exceeded timeout interval */
    public static final int eSQL_IEF = -15044; /* Invalid error frame */
    public static final int eSQL_REMOTEERROR = -15045; /* Remote error occurred */
    public static final int eSQL_COMERROR = -15046; /* Error trying to initialize API communications parms */
    public static final int eSQL_LOCKSACTIVE = -15047; /* TI SQL locks remain active */
    public static final int eSQL_MULTIDBTRANS = -15048; /* Requested DBMS cannot participate in multiple database transactions */
    public static final int eSQL_NOTUPDATEABLE = -15049; /* setpos attempted on an unupdateable rowid cursor */
    public static final int eSQL_BLOBEXPR = -15050; /* Invalid BLOB column expression argument specification */
    public static final int eSQL_DATAATEXEC = -15051; /* Parameter data must be entered at execute time */
    public static final int eSQL_BLOBPARSONLY = -15052; /* BLOB host variable may only be specified for parse statements */
    public static final int eSQL_BADBLOBPAR = -15053; /* Command cannot take BLOB column parameters */
    public static final int eSQL_LOCKMODE = -15054; /* ExPEQual locking mode function cannot be used on this DBMS */
    public static final int eSQL_NOUPDCOLS = -15055; /* Update cursor does not specify any columns to update */
    public static final int eSQL_AUTOCOMMIT = -15056; /* Invalid attempt to set autocommit on for 2 phase commit mode */
    public static final int eSQL_CURSORTABLE = -15057; /* Cursor table must be specified for update/delete */
    public static final int eSQL_RDONLYFLAG = -15058; /* Cursor column cannot be updated */
    public static final int eSQL_TABLEREF = -15059; /* Table must be explicitly referenced */
    public static final int eSQL_NESTEDAGGS = -15060; /* No nested aggregate or period arguments */
    public static final int eSQL_CHARREQD = -15061; /* Cannot perform AND/OR operation on non-character data */
    public static final int eSQL_CONNECT = -15062; /* Statement does not refer to correct connection */
    public static final int eSQL_UNIONOPEN = -15063; /* Open union cursor cannot have any work done */
    public static final int eSQL_NOBLOBSORT = -15064; /* SORT and UNION operations on BLOB columns not allowed */
    public static final int eSQL_NOBLOBGROUP = -15065; /* Binary columns cannot be used in a GROUP BY list */
    public static final int eSQL_DIFFCONNS = -15066; /* UNION cursors must specify the same connection name */
    public static final int eSQL_OUTERJOIN = -15067; /* Duplicate outer join directives specified */
    public static final int eSQL_NOWHEREBLOB = -15068; /* Binary column may not be used in a QUICKS UCCESSIVE search */
    public static final int eSQL_NAMEDPARAM = -15069;
    public static final int eSQL_NOTINUDF = -15070;
    public static final int eSQL_GROUPRESULT = -15071; /* Column does not appear in underlying GROUP BY clause */
    public static final int eSQL_INVCURSOR = -15072; /* Invalid cursor id */
    public static final int eSQL_CURSORTAB = -15073; /* SELECT cursor must reference single table or view */
    public static final int eSQL_FORUPDCOL = -15074; /* Updatable columns must be specified in the FOR UPDATE OF clause */
    public static final int eSQL_INVPROC = -15075; /* Stored procedure not found */
    public static final int eSQL_NOTUDFAGG = -15076;
    /**
     * This is distinct from eINVROWIDVAL (-10050).
     */
    public static final int eSQL_INVROWIDVAL = -15078;
    public static final int eSQL_NOINSERTID = -15079; /* ROWID column may not be explicitly inserted into */
    public static final int eSQL_INVSELECT = -15080;
    public static final int eSQL_GROUPBYPARMS = -15082;
    public static final int eSQL_INVARMISMATCH = -15083;
    public static final int eSQL_SORTCOST = -15084;
    public static final int eSQL_DEBUGMODE = -15086;
    public static final int eSQL_BADSCALE = -15087;
    public static final int eSQL_TOOMANYROWS = -15088;
    public static final int eSQL_AMBIGUOUSCOLREF = -15089;
    public static final int eSQL_NOHIDDENCOLS = -15090;
    public static final int eSQL_ROWNUMBER = -15091;
    public static final int eSQL_LABELMISMATCH = -15092;
    public static final int eSQL_UNDECLAREDVARREF = -15093;
    public static final int eSQL_NOAGGINASGT = -15094;
    public static final int eSQL_PROCGLOBALREF = -15095;
    public static final int eSQL_NOVALGLOBAL = -15096;
    public static final int eSQL_INARGASGT = -15097;
    public static final int eSQL_OUTARGCALL = -15098;
    public static final int eSQL_NOOERRCODE = -15099;
    public static final int eSQL_CASENOTFOUND = -15100;
    public static final int eSQL_OUTARGS = -15101;
    public static final int eSQL_INVRETURN = -15102;
    public static final int eSQL_RESULTSET = -15103;
    public static final int eSQL_RETURNTYPE = -15104;
    public static final int eSQL_ALIASEDCOLSREQD = -15105;
    public static final int eSQL_CURNOTDECLARED = -15106;
    public static final int eSQL_USEINPROCONLY = -15107;
    public static final int eSQL_FETCHVARS = -15108;
    public static final int eSQL_FETCHVARDATATYPE = -15109;
    public static final int eSQL_NORESULTSETS = -15110;
    public static final int eSQL_DUPVARREF = -15111;
    public static final int eSQL_NOTROWVAR = -15112;
    public static final int eSQL_ROWVARREF = -15113;
    public static final int eSQL_GLOBALVARREF = -15114;
    public static final int eSQL_NOTROWVARCOL = -15115;
    public static final int eSQL_NOTBLOCKVAR = -15116;
    public static final int eSQL_TOOMANYROWVARS = -15117;
    public static final int eSQL_WRONGROWVAR = -15118;
    public static final int eSQL_LABELNOTFOUND = -15119;
    public static final int eSQL_FORCURSOR = -15120;
    public static final int eSQL_ARGREF = -15121;
    public static final int eSQL_BADARGFORM = -15122;
    public static final int eSQL_PREPVAROUT = -15123;
    public static final int eSQL_PREPVARROW = -15124;
    public static final int eSQL_PREPVARTYPE = -15125;
    public static final int eSQL_BADINTOVARTYPE = -15126;
    public static final int eSQL_DUPPREPNAME = -15127;
    public static final int eSQL_PREPNOTFOUND = -15128;
    public static final int eSQL_PREPNOPARAMS = -15129;
    public static final int eSQL_PREPNOTSELECT = -15130;
    public static final int eSQL_EXECNEEDSINTO = -15131;
    public static final int eSQL_PREPUNALLOWABLE = -15132;
    public static final int eSQL_PREPNOCOLS = -15133;
    public static final int eSQL_NOTCONDITION = -15134;
    public static final int eSQL_GENEXCEPTION = -15135;
    public static final int eSQL_DUPCONDITION = -15136;
    public static final int eSQL_UNDONOTATOMIC = -15137;
    public static final int eSQL_HANDLERNOTFOUND = -15138;
    public static final int eSQL_RESIGNAL = -15139;
    public static final int eSQL_INVDIAGITEM = -15140;
    public static final int eSQL_MSGTEXT = -15141;
    public static final int eSQL_NODIAGSINFO = -15142;
    public static final int eSQL_INVCONDNUM = -15143;
    public static final int eSQL_MAXDIAGSAREA = -15144;
    public static final int eSQL_DIAGNOTSTACKED = -15145;
    public static final int eSQL_PROCEXISTS = -15146;
    public static final int eSQL_TRMODE = -15147;
    public static final int eSQL_BEGINTRANS = -15148;
    public static final int eSQL_ATOMIC = -15149;
    public static final int eSQL_MODIFIES = -15150;
    public static final int eSQL_SYSCAT = -15151;
    public static final int eSQL_SQLSTATESIGNAL = -15152;
    public static final int eSQL_NOTDETERMINISTIC = -15153;
    public static final int eSQL_LEAVEHANDLER = -15154;
    public static final int eSQL_ASGTEXPRCOUNT = -15155;
    public static final int eSQL_NOTINFORLOOP = -15156;
    public static final int eSQL_DUPLICATELABEL = -15157;
    public static final int eSQL_CALLFUNCTION = -15158;
    public static final int eSQL_TRIGDBMISMATCH = -15159;
    public static final int eSQL_TRIGCOLLIST = -15160;
    public static final int eSQL_BEGINATOMIC = -15161;
    public static final int eSQL_TRIGEXISTS = -15162; /* Trigger already defined */
    public static final int eSQL_WHENFCN = -15163; /* Functions or expressions requiring a cursor are not permitted in a trigger WHEN clause */
    public static final int eSQL_NOTINTRIGGER = -15164; /* No trigger is currently active */
    public static final int eSQL_NOTRIG = -15165; /* No trigger exists with this name */
    public static final int eSQL_NOINSERTVALS = -15167; /* Inserting default value without specifying INSERT values */
    public static final int eSQL_DEFINSERTVALS = -15168; /* Specifying DEFAULT element in VALUES list for INSERT into SELECT */
    public static final int eSQL_INVARRAYTYPE = -15169; /* Invalid data type used for array declaration */
    public static final int eSQL_NOTARRAY = -15170; /* Variable not declared as an array */
    public static final int eSQL_BADSUBSCRIPT = -15171; /* Invalid subscript specified for reference */
    public static final int eSQL_INVARRAYOP = -15172; /* Array operation may only be performed on an array type or value */
    public static final int eSQL_RECURSIVEPROC = -15173; /* Procedure calls itself */
    public static final int eSQL_TBD = -15174;
    public static final int eSQL_SYSTEM = -15175;
    public static final int eSQL_NOTFSSQL = -15176;
    public static final int eSQL_NODBOPEN = -15177;
    public static final int eMIR_SYNC_GENERROR = -16000; /* Remote write commit failed */
    public static final int eMIR_SYNC_TIMEOUT = -16001; /* Remote write commit timed out */
    public static final int eMIR_INVLOGFILE = -16002; /* Mirror log file not found */
    public static final int eRDBC_BADCTYPE = -17000; /* Invalid C type value specified */
    public static final int eRDBC_BADSTYPE = -17001; /* Invalid SQL type value specified */
    /**
     * This is separate from eNOMEMORY (-10000).
     */
    public static final int eRDBC_NOMEMORY = -17002;
    public static final int eRDBC_TYPEATTR = -17003;
    public static final int eRDBC_NOTCAPABLE = -17004;
    public static final int eRDBC_DESCRANGE = -17005; /* Bad desc range */
    public static final int eRDBC_INVDESCIDX = -17006; /* Bad index value */
    public static final int eRDBC_NOTCURSOR = -17007; /* cursor not declared */
    public static final int eRDBC_INVIRDMOD = -17008; /* Unsupported irdm '*' sql */
    public static final int eRDBC_INVOPENMODE = -17009; /* Unsupported open mode
                                                Test case */
    public final static int eRDBC_NOINDVAR = -17011;
    public final static int eRDBC_CLOSEHDBC = -17012; /* Hdbc is open  */
    public final static int eRDBC_OPENHDBCS = -17013; /* Open hdbcs exist */
    public final static int eRDBC_AUTODESCR = -17014; /* Error in automatic desc */
    public final static int eRDBC_ATTRVALUE = -17015;
    public final static int eRDBC_FCNRANGE = -17016;
    public final static int eRDBC_INVOPNOW = -17017; /* function can't be call now */
    public final static int eRDBC_BADDESCINFO = -17018; /* invalid rdbc column
                                                descriptor info */
    public final static int eRDBC_CONCATNULL = -17019; /* trying to concat null */
    public final static int eRDBC_COLRANGE = -17020; /* (column range found) */
    public final static int eRDBC_SCOPERANGE = -17021; /* (scope range found) */
    public final static int eRDBC_NULLRANGE = -17022; /* (nullable range found) */
    public final static int eRDBC_UNIQUERANGE = -17023; /* (uniqueness range found)*/
    public final static int eRDBC_ACCURANGE = -17024; /* (accuracy range found) */
    /**
     * The eTX_ block ends at -18009, and the next name is at -20000. No value in this table lies
     * between them.
     */
    public final static int eTX_DISABLED = -18000; /* TCP/IP support is not
              enabled in this platform */
    public final static int eTX_TRUNCATED = -18001; /* recv received
                    less than len */
    public final static int eTX_NETREAD = -18002; /* Network Read Error */
    public final static int eTX_NETWRITE = -18003; /* Network Write Error */
    public final static int eTX_CONNECT = -18004; /* Cannot server connect */
    public final static int eTX_HOSTNAME = -18005; /* Invalid Hostname */
    public final static int eTX_ACCEPT = -18006; /* TX Accept Failed */
    public final static int eTX_LISTEN = -18007; /* TX Listen Failed  */
    public final static int eTX_NO_REMOTE = -18008; /* MIS Session not started
               or Network Failure */
    public final static int eTX_GENERROR = -18009; /* Generic TX error */
    public final static int eSYS_BADERRCODE = -20000; /* System error code out of range*/
    public final static int eSYS_ERRACTIVE = -20001; /* Error Handler active in layer below */
    public final static int eSYS_DCHAIN = -20003; /* doubly chain list failure */
    public final static int eSYS_BADTREE = -20004; /* memory tree failure*/
    public final static int eSYS_BADHASH = -20005; /* hash failure */
    public final static int eSYS_KEYEXIST = -20006; /* entry in memory */
    public final static int eSYS_BADOPTKEY = -20007; /* bad optkey */
    public final static int eSYS_BADFREE = -20008;
    public final static int eSYS_ERROR = -20009; /* rscom_abort */
    /**
     * In standard SQLSTATE, 00000 means successful completion, so neither an unset state nor 00000
     * describes an error.
     */
    public final static int eSYS_NOSQLSTATE = -20010; /* the SQLState value
                never gets set or set 00000 */
    public final static int eHTTP_BADREQUEST = -21000; /* Generic 400 error */
    public final static int eHTTP_URITOOLONG = -21001; /* 414 error */
    public final static int eHTTP_ENTTOOLARGE = -21002; /* 413 error */
    public final static int eHTTP_NOLENGTH = -21003; /* 411 error */
    public final static int eHTTP_INVHANDLE = -21004; /* Invalid handle */
    public final static int eHTTP_BADUSERID = -21006; /* Session Id */
    public final static int eHTTP_UNSUPPORTEDTYPE = -21007; /* Accept header not supported */
    /**
     * The eQA_ block starts here. Its first value, -29000, is the negation of
     * sQA_RDBC_SUCCESS_WITH_INFO.
     */
    public final static int eQA_ILLEGAL_TFS_COMBINATION = -29000; /* illegal tfs/database combination */
    public final static int eQA_TEST_TIMEOUT = -29001; /* test timeout */
    public final static int eQA_ILLEGAL_FILENAME = -29002;
    public final static int eQA_ILLEGAL_NAMESPACE = -29003; /* namespace is not supported on this platform */
    public final static int eQA_FEATURE_NOTIMPLEMENTED = -29004; /* feature not implemented. */
    public final static int eQA_ILLEGAL_USE_OF_STOP_WATCH = -29005;
    public final static int eQA_HAS_FLOAT_REQUIRED = -29006; /* apsHasFloat API error */
    public final static int eQA_CASE_FAILED = -29007; /* 1 or more test cases in a test failed or did not pass*/
    public final static int eQA_NEED_DESCRIPTION = -29008; /* this test needs a test description*/
    public final static int eQA_HELP = -29009;
    public final static int eQA_NO_TESTS_SELECTED = -29011;
    public final static int eQA_CASE_DESCRIBED = -29012;
    public final static int eQA_LOG_BAD_READ = -29013;
    public final static int eQA_LOG_BAD_WRITE = -29014;
    public final static int eQA_LOG_OPEN = -29015;
    public final static int eQA_TFS_PROPERTY_CONFLICT = -29016;
    public final static int eQA_TFS_PROPERTY_UNSET = -29017;
    public final static int eQA_NO_GLOBAL_ENC = -29018;
    public final static int eQA_FORK = -29019;
    public final static int eQA_MMAP = -29020;
    public final static int eQA_KILL = -29021;
    public final static int eQA_CHILD_EXIT = -29022;
    public final static int eQA_END_OF_LIST = -29023;        /* A Linked list has come to it's end. */
    public final static int eQA_RDBC_INVHANDLE = -29024;        /* A RDBC call returned SQL_INVALID_HANDLE */
    public final static int eQA_RDBC_ERROR = -29025;        /* A RDBC call returned SQL_ERROR */
    public final static int eQA_INVALID_ARGUMENT = -29026; /* Argument passed into qa function is invalid */
    public final static int eQA_LONG_ARGUMENT = -29027; /* A parameter passed into qa is too long */
    public final static int eQA_TEST_FAILED = -29028; /* The Test has failed. */
    public final static int eQA_MEM = -29029; /* Error while attempting to allocate memory for QA */
    public final static int eQA_FAIL_NOTIMPLEMENTED = -29030; /* Test is not yet implemented, Treat it as a failure */
    /**
     * eEMBED_ is the lowest block. No value in the table is below -30003.
     */
    public final static int eEMBED_FILE_NOT_FOUND = -30000; /* The file to embed was not found */
    public final static int eEMBED_UNKNOWN_COMMAND = -30001; /* The directive to embed a file was not recognized */
    public final static int eEMBED_ILLEGAL_NAMESPACE = -30002; /* Namespace specified for file is illegal */
    public final static int eEMBED_CONTENT_MISMATCH = -30003; /* A different file with the same name already embedded*/
}
