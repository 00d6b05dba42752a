/*
 * Stand-in for the engine's native library rdmjdbcjni-<major>, which can't be had here.
 * It exports the 36 native methods of the RSQLJNI* classes; each hands its arguments and the
 * receiving object to the static method of the same name in the Java class
 * com.evnotro.rdm.sql.JNIBridge (stubs/), which runs the engine stand-in over H2.
 * A Java exception left pending there is rethrown when the native method returns.
 */
#include <jni.h>

static jclass bridgeClass;

static jclass bridge(JNIEnv *env)
{
	if (bridgeClass == NULL) {
		jclass c = (*env)->FindClass(env, "com/evnotro/rdm/sql/JNIBridge");
		if (c == NULL)
			return NULL;
		bridgeClass = (*env)->NewGlobalRef(env, c);
	}
	return bridgeClass;
}

#define CALL_INT(name, sig, ...) \
	jclass c = bridge(env); \
	jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL; \
	return m ? (*env)->CallStaticIntMethod(env, c, m, self, ##__VA_ARGS__) : -1

#define CALL_VOID(name, sig, ...) \
	jclass c = bridge(env); \
	jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL; \
	if (m) (*env)->CallStaticVoidMethod(env, c, m, self, ##__VA_ARGS__)

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmAllocTFS(JNIEnv *env, jobject self, jstring a0)
{
	CALL_INT("rdmAllocTFS", "(Lcom/evnotro/rdm/sql/RSQLJNI;Ljava/lang/String;)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmAllocConn(JNIEnv *env, jobject self)
{
	CALL_INT("rdmAllocConn", "(Lcom/evnotro/rdm/sql/RSQLJNI;)I");
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlConnect(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	CALL_INT("rdmSqlConnect", "(Lcom/evnotro/rdm/sql/RSQLJNI;JLjava/lang/String;)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlDisconnect(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmSqlDisconnect", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlFree(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmSqlFree", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlGetLastError(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmSqlGetLastError", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmGetErrorMsg(JNIEnv *env, jobject self, jint a0)
{
	CALL_INT("rdmGetErrorMsg", "(Lcom/evnotro/rdm/sql/RSQLJNI;I)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlSetOptions(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	CALL_INT("rdmSqlSetOptions", "(Lcom/evnotro/rdm/sql/RSQLJNI;JLjava/lang/String;)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlSetOption(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2)
{
	CALL_INT("rdmSqlSetOption", "(Lcom/evnotro/rdm/sql/RSQLJNI;JLjava/lang/String;Ljava/lang/String;)I", a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlEnd(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmSqlEnd", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlEndRollback(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmSqlEndRollback", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlSavepoint(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	CALL_INT("rdmSqlSavepoint", "(Lcom/evnotro/rdm/sql/RSQLJNI;JLjava/lang/String;)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlRollbackToSavepoint(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	CALL_INT("rdmSqlRollbackToSavepoint", "(Lcom/evnotro/rdm/sql/RSQLJNI;JLjava/lang/String;)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlRelease(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	CALL_INT("rdmSqlRelease", "(Lcom/evnotro/rdm/sql/RSQLJNI;JLjava/lang/String;)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_rdmSqlTransStatus(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmSqlTransStatus", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_tfsAllocSql(JNIEnv *env, jobject self)
{
	CALL_INT("tfsAllocSql", "(Lcom/evnotro/rdm/sql/RSQLJNI;)I");
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_tfsFree(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("tfsFree", "(Lcom/evnotro/rdm/sql/RSQLJNI;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNI_setTmpPath(JNIEnv *env, jobject self, jstring a0)
{
	CALL_INT("setTmpPath", "(Lcom/evnotro/rdm/sql/RSQLJNI;Ljava/lang/String;)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmSqlAllocStmt(JNIEnv *env, jobject self, jlong a0, jboolean a1, jboolean a2)
{
	CALL_INT("rdmSqlAllocStmt", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;JZZ)I", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtClose(JNIEnv *env, jobject self, jlong a0)
{
	CALL_VOID("rdmStmtClose", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)V", a0);
}

JNIEXPORT void JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtFree(JNIEnv *env, jobject self, jlong a0)
{
	CALL_VOID("rdmStmtFree", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)V", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtGetCursorStatus(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmStmtGetCursorStatus", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtGetLastError(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmStmtGetLastError", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtGetParamDescr(JNIEnv *env, jobject self, jlong a0, jshort a1)
{
	CALL_INT("rdmStmtGetParamDescr", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;JS)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtGetParamName(JNIEnv *env, jobject self, jlong a0, jshort a1)
{
	CALL_INT("rdmStmtGetParamName", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;JS)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtGetRowCount(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmStmtGetRowCount", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtMoreResults(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmStmtMoreResults", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtPrepare(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	CALL_INT("rdmStmtPrepare", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;JLjava/lang/String;)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtExecDirect(JNIEnv *env, jobject self, jlong a0, jstring a1, jshort a2)
{
	CALL_INT("rdmStmtExecDirect", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;JLjava/lang/String;S)I", a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtExecute(JNIEnv *env, jobject self, jlong a0, jobjectArray a1, jshort a2)
{
	CALL_INT("rdmStmtExecute", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J[Lcom/evnotro/rdm/sql/RSQLParam;S)I", a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtParamData(JNIEnv *env, jobject self, jlong a0)
{
	CALL_INT("rdmStmtParamData", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;J)I", a0);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIStatement_rdmStmtPutData(JNIEnv *env, jobject self, jlong a0, jint a1, jbyteArray a2)
{
	CALL_INT("rdmStmtPutData", "(Lcom/evnotro/rdm/sql/RSQLJNIStatement;JI[B)I", a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIRowArray_rdmStmtFetchScroll(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4)
{
	CALL_INT("rdmStmtFetchScroll", "(Lcom/evnotro/rdm/sql/RSQLJNIRowArray;JIIII)I", a0, a1, a2, a3, a4);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIDesc_rdmStmtGetColDescr(JNIEnv *env, jobject self, jlong a0, jshort a1)
{
	CALL_INT("rdmStmtGetColDescr", "(Lcom/evnotro/rdm/sql/RSQLJNIDesc;JS)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIDesc_rdmStmtGetTableName(JNIEnv *env, jobject self, jlong a0, jshort a1)
{
	CALL_INT("rdmStmtGetTableName", "(Lcom/evnotro/rdm/sql/RSQLJNIDesc;JS)I", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_evnotro_rdm_sql_RSQLJNIRowSet_rdmStmtGetData(JNIEnv *env, jobject self, jlong a0, jshort a1, jshort a2, jlong a3, jbyteArray a4)
{
	CALL_INT("rdmStmtGetData", "(Lcom/evnotro/rdm/sql/RSQLJNIRowSet;JSSJ[B)I", a0, a1, a2, a3, a4);
}
