package com.ibm.rpx;

/**
  *
  *	This class simulates a simple list of <em>FileInfo</em>s. {@link #getFileInfo()} returns
  *	the items one after the other and starts over at the first item once the end is reached.
  *
**/
public class FileInfoList
{
		/**
		  *
		  *	The actual list.
		  *
		**/
		private FileInfo list[];
		/**
		  *
		  *	Index to the next item to be taken from the list.
		  *
		**/
		private int currentFileInfo;
		/**
		  *
		  *	Constructor; instantiates an empty list.
		  *
		**/
		public FileInfoList()
		{
				currentFileInfo = 0;
				list = new FileInfo[0];
		}
		/**
		  *
		  *	Empties the list.
		  *
		**/
		public void clearList()
		{
				list = new FileInfo[0];
				currentFileInfo = 0;
		}
		/**
		  *
		  *	Returns the next item on the list, or <code>null</code> at the end of the list.
		  *
		**/
		public FileInfo getFileInfo()
		{
				// At the end, the cursor is reset and null is returned once, so a loop that runs
				// until null visits each item once. With items a and b, the calls return a, b,
				// null, a.
				if (currentFileInfo < list.length)
						return list[currentFileInfo++];
				currentFileInfo = 0;
				return null;
		}
		/**
		  *
		  *	Adds a <em>FileInfo</em> to the list unless it conflicts with one already on it.
		  *
		**/
		public void addFileInfo(FileInfo fileInfo)
		{
				if (!checkDuplicateFileInfo(fileInfo))
				{
						FileInfo tempList[] = new FileInfo[this.list.length + 1];
						for (int iCounter = 0; iCounter < list.length; ++iCounter)
								tempList[iCounter] = list[iCounter];
						tempList[tempList.length - 1] = fileInfo;
						list = tempList;
				}
				else
						Message.show(Message.warning, "Unable to add file to list due to conflict:\n\t" + fileInfo.sourceFile.getAbsolutePath());	
		}
		/**
		  *
		  *	Removes every <em>FileInfo</em> that conflicts with the given one.
		  *
		**/
		public void removeFileInfo(FileInfo fileInfo)
		{
				FileInfo tempList[] = new FileInfo[this.list.length];
				for (int iCounter = 0; iCounter < list.length; ++iCounter)
						tempList[iCounter] = list[iCounter];
				// clearList also moves the cursor back to the first item. Re-adding cannot cause a
				// conflict among the kept items, because they were already on the list together.
				clearList();
				for (int iCounter = 0; iCounter < tempList.length; ++iCounter)
				{
						if (!tempList[iCounter].equals(fileInfo))
								addFileInfo(tempList[iCounter]);
				}
		}
		/**
		  *
		  *	Returns how many objects are queued on the list.
		  *
		**/
		public int getFileInfoCount()
		{
				return list.length;
		}
		/**
		  *
		  *	Returns <em>true</em> if there would be a duplicated <em>FileInfo</em> on the list.
		  *	Returns <em>false</em> otherwise.
		  *
		**/
		private boolean checkDuplicateFileInfo(FileInfo fileInfo)
		{
				boolean fileExists = false;
				for (int iCounter = 0, length = list.length; iCounter < length; ++iCounter)
				{
						// list[iCounter] has static type FileInfo, so this calls the conflict
						// check and not Object.equals.
						if (fileInfo.equals(list[iCounter]))
						{
								fileExists = true;
								break;
						}
				}
				return fileExists;
		}
}
