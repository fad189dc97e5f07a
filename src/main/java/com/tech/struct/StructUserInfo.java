package com.tech.struct;

import com.tech.io.ReverseDataOutput;
import com.tech.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Fixed 104-byte record: three 32-byte string fields, then two ints. The field order must match
 * between writeObject and readObject.
 */
public class StructUserInfo                                             // 基本用户信息结构 数据包是对这个类的实例的转换
{
	private static int STR_SIZE_USER_ID = 32;                           // 用户帐号最大长度
	private static int STR_SIZE_USER_PASSWORD = 32;                     // 用户密码最大长度
	private static int STR_SIZE_USER_NAME = 32; 			            // 用户名

	private String													userId							= "";
	private String													userName						= "";
	private String													password						= "";
	private int														type;
	private int														operateType;

    /**
     * 32 + 32 + 32 + 8 for the two four-byte ints gives 104 bytes.
     */
    private char                                           			len                             = (char) (STR_SIZE_USER_ID
            + STR_SIZE_USER_NAME + STR_SIZE_USER_PASSWORD + 8);

    public String getUserId()                                           // userId 的读写发操作方法
	{
		return userId;
	}
	public void setUserId( String userId)
	{
		this.userId = userId;
	}

    public String getUserName()                                           // userName 的读写发操作方法
    {
        return userName;
    }
    public void setUserName( String userName)
    {
        this.userName = userName;
    }

	public String getPassword()
	{
		return password;
	}
	public void setPassword( String password)
	{
		this.password = password;
	}

	public int getType()
	{
		return type;
	}
	public void setType( int type)
	{
		this.type = type;
	}
	
	public int getOperateType()
	{
		return operateType;
	}
	public void setOperateType( int operateType)
	{
		this.operateType = operateType;
	}

	public char getLength()
	{
		return len;
	}
	
	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// ReverseDataOutput wraps the stream, so the int byte order differs from plain
		// DataOutputStream.
		DataOutput dataOutput = new ReverseDataOutput( new DataOutputStream( outputStream));
		writeObject( dataOutput);
		return outputStream;
	}
	

	/**
	 * The write order is id, name, password, which is the same order readObject uses. Each string
	 * is padded with zero bytes to 32; a string longer than 32 bytes in its encoding makes
	 * arraycopy throw IndexOutOfBoundsException.
	 */
	public void writeObject( DataOutput dataOutput) throws IOException
	{
        byte [] byte_8859_UserId                   = new byte[STR_SIZE_USER_ID];
        byte [] byte_GBK_UserName                   = new byte[STR_SIZE_USER_NAME];
		byte [] byte_8859_Password                 = new byte[STR_SIZE_USER_PASSWORD];
        try
        {
            // Latin-1 maps each char to one byte, so the string length equals the byte count.
            // Characters outside Latin-1 become '?'. The name is GBK, as readObject reads it.
            byte [] userIdByt             = userId.getBytes("8859_1");
            System.arraycopy(userIdByt, 0, byte_8859_UserId, 0,  userIdByt.length);

            byte [] userNameByt               = userName.getBytes("GBK");
            System.arraycopy(userNameByt, 0, byte_GBK_UserName, 0,  userNameByt.length);

            byte [] passwdByt               = password.getBytes("8859_1");
            System.arraycopy(passwdByt, 0, byte_8859_Password, 0,  passwdByt.length);

            dataOutput.write(byte_8859_UserId);
            dataOutput.write(byte_GBK_UserName);
            dataOutput.write( byte_8859_Password);
            dataOutput.writeInt(type);
            dataOutput.writeInt(operateType);
        } catch (UnsupportedEncodingException e)
        {
            // On an encoding failure nothing is written, which leaves the record short by all 104
            // bytes.
            e.printStackTrace();
        }
    }
	

	public void readObject( DataInput dataInput) throws IOException
	{

        userId = StreamUtil.readString8859(dataInput, STR_SIZE_USER_ID);
        // The name is decoded as GBK, as writeObject encodes it.
        userName = StreamUtil.readStringGbk(dataInput, STR_SIZE_USER_NAME);
        password = StreamUtil.readString8859(dataInput, STR_SIZE_USER_PASSWORD);

		type = dataInput.readInt();
		operateType = dataInput.readInt();


	}

	@Override
	public String toString()
	{
		// the password is masked because this text ends up in the log
		return "StructUserInfo{" +
				"userId = '" + userId + '\'' +
				", userName = '" + userName + '\'' +
                ", password = '" + "***" + '\'' +
                ", type = " + type +
				", operateType = " + operateType +
				" }";
	}
	
	
}
