package unnamed;

import PelbeRa.Connector;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.file.FileConnection;

import garteria.microedition.io.BufferedInputStream;
import garteria.microedition.io.BufferedOutputStream;

public class FileUtil {
	
	public static FileConnection openRead(String path) throws IOException{
		return (FileConnection)Connector.open("file:///" + path);
	}

	public static FileConnection openWrite(String path) throws IOException{
		// Opens read-write with timeouts requested, as needed for create, delete and write.
		return (FileConnection)Connector.open("file:///" + path, javax.microedition.io.Connector.READ_WRITE,true);
	}

	public static boolean exists(String path) throws IOException{
		FileConnection fc = openRead(path);
		boolean b = fc.exists();
		fc.close();
		return b;
	}

	public static byte[] readBytes(FileConnection fc)  throws IOException{
		DataInputStream dis = new DataInputStream(new BufferedInputStream(fc.openInputStream()));
		// The buffer is sized from fileSize(), and readFully fails with EOFException if the stream
		// ends before the buffer is full.
		byte[] data = new byte[(int)fc.fileSize()];
		dis.readFully(data);
		dis.close();
		return data;
	}

	public static byte[] readBytes(String path) throws IOException{
		FileConnection fc = openRead(path);
		try {
			return readBytes(fc);
		} finally {
			fc.close();
		}
	}

	public static void writeBytes(FileConnection fc,byte[] data) throws IOException{
		// Deleting first means the written file holds only the new data, with no old tail left
		// over.
		if(fc.exists())fc.delete();
		DataOutputStream os=getOs(fc); os.write(data);os.close();
	}
	
	public static void writeBytes(String path,byte[] data) throws IOException{
		FileConnection fc = openWrite(path);
		try {
			writeBytes(fc,data);
		} finally {
			fc.close();
		}
	}
	
	public static void rename(String path,String name) throws IOException{
		FileConnection fc = openRead(path);
		if(fc.exists()){
			fc.rename(name);
		}
		fc.close();
	}

	public static void newdir(String path) throws IOException{
		FileConnection fc = openRead(path);
		if(!fc.exists()){
			fc.mkdir();
		}else if(!fc.isDirectory()){
			// The connection is closed before throwing so it does not stay open.
			fc.close();
			throw new IOException("It is a file:" + path);
		}
		fc.close();
	}
	public static void create(FileConnection fc) throws IOException{
		if(fc.exists())fc.delete();
		fc.create();
	}

	public static void delete(String path) throws IOException{
		FileConnection fc = openWrite(path);
		if(fc.exists()){
			fc.delete();
		}
		fc.close();
	}

	public static DataOutputStream getOs(FileConnection f) throws IOException{
		// create() deletes any existing file and makes an empty one before the stream opens.
		create(f);
		return new DataOutputStream(new BufferedOutputStream(f.openOutputStream()));
	}

	public static DataInputStream getIs(String path) throws IOException{
		FileConnection fc=openRead(path);
		DataInputStream dis= new DataInputStream(new BufferedInputStream(fc.openInputStream()));
		fc.close();
		return dis;
	}

	public static DataOutputStream getOs(String path) throws IOException{
		FileConnection fc=openWrite(path);
		DataOutputStream dos=getOs(fc);
		fc.close();
		return dos;
	}
	
	public static int getSize(String path){
		try {
			FileConnection fc=openWrite(path);
			int i=(int)fc.fileSize();
			fc.close();
			return i;
		} catch (IOException e) {
		}
		// -1 means the size could not be read.
		return -1;
	}
	public static String SizeToStr(long size)
	{

		// 1024 itself prints as "1024B". Larger sizes get one truncated decimal: 1536 gives 1 and
		// 512*10/1024=5, so "1.5KB".
		if (size <= 1024)
		{
			return size + "B";
		} else
				if (size <= 1024 * 1024)
				{
					int bs = (int)(size / 1024);
					return bs + "." + (size % 1024) * 10 / 1024 + "KB";

				} else
					if (size <= 1024 * 1024 * 1024)
					{
						int mb = (int)(size / (1024 * 1024));
						return mb + "." + (size % (1024 * 1024)) * 10 / (1024 * 1024) + "MB";
					} else
					{
						int gb = (int)(size / (1024 * 1024 * 1024));
						return gb + "." + (size % (1024 * 1024 * 1024)) * 10 / (1024 * 1024 * 1024) + "GB";
					}

	}
	public static String getName(String path) {
		// The search starts before the last character, so a trailing slash stays in the name:
		// "a/b/" gives "b/".
		int i = path.lastIndexOf('/', path.length() - 2);
		if (i != -1)	return path.substring(i + 1, path.length());
		return path;
	}

	public static String getPath(String path) {
		if (path.endsWith("/"))return path;
		// "a/b.txt" gives "a/"; a path with no slash gives "".
		int i = path.lastIndexOf('/');
		if (i != -1)return path.substring(0, i + 1);
		return "";
	}

	public static String getPostfix(String path) {
		if (path.endsWith("/")) return "/";
		String name = getName(path);
		// A dot is tried before an underscore: "x.tar" gives ".tar", "v_1" gives "_1", "readme"
		// gives ".", and a directory gives "/".
		int i = name.lastIndexOf('.');
		if (i != -1) return name.substring(i, name.length());
		i = name.lastIndexOf('_');
		if (i != -1) return name.substring(i, name.length());
		return ".";
	}
	
	/**
	 * Deletes children first and then the root itself. root must end with "/", because list
	 * entries are joined to it directly and directory entries end with "/". Hidden entries are
	 * listed too.
	 */
	public static void deletedir(String root) throws IOException {
		FileConnection fc = openRead(root);
		Enumeration fileFs = fc.list("*", true);
		// The listing is complete once list returns, so the connection is closed before the
		// deletes, which may throw.
		fc.close();
		String s;
		while(fileFs.hasMoreElements()){
			s=(String)fileFs.nextElement();
			if(s.endsWith("/")){
				deletedir(root + s);
			}else{
				delete(root + s);
			}
		}
		delete(root);
	}
	/**
	 * Creates each level of dirs from offset onward. With root "E:/" and dirs "a/b/" it makes
	 * "E:/a/", then recurses with offset 2 to make "E:/a/b/". It stops when no "/" remains after
	 * the current level.
	 */
	public static void newdirs(String root,String dirs,int offset) throws IOException{
		int e=dirs.indexOf("/",offset)+1;
		String s=dirs.substring(offset,e);
		String h=dirs.substring(0,offset);
		newdir(root + h + s);
		if (dirs.substring(e).indexOf("/")!=-1)newdirs(root,dirs,e);
	}
}
