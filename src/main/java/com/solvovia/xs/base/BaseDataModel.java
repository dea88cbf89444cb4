package com.solvovia.xs.base;

import java.io.Serializable;

/*数据基类*/
public class BaseDataModel implements Serializable{
}
