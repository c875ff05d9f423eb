package com.star.mobile;

/**
 * 可开可平计算参数 (passed through to S_GetOpenCoverCount; no field of it is read or set in Java).
 */
public class SCalOpenCoverParam {
}
